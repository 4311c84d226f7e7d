/*
 * Holds country id, latitude, longitude and user id, with the coordinates kept as strings rather
 * than numbers. All four are fixed at construction.
 */
package com.briralio.gcapp.screens.webservice.request;

public class HomeSearchReq {
    String countryid, latitude, longitude, userid;

    public HomeSearchReq(String countryid, String latitude, String longitude, String userid) {
        this.countryid = countryid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userid = userid;
    }
}
