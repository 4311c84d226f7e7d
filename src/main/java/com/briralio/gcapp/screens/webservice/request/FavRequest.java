/*
 * Holds five private strings for user, country, cinema, type and platform, set only by the
 * constructor. With no getters, they can be read outside the class only through reflection.
 */
package com.briralio.gcapp.screens.webservice.request;

public class FavRequest {

    public FavRequest(String userid, String countryid, String cinemaid, String type, String platform) {
        this.cinemaid = cinemaid;
        this.countryid = countryid;
        this.platform = platform;
        this.type = type;
        this.userid = userid;
    }

    private String cinemaid;

    private String countryid;

    private String platform;

    private String type;

    private String userid;

}
