/*
 * Pairs a country id and a movie id as strings, both set only by the constructor.
 */
package com.briralio.gcapp.screens.webservice.request;

public class CinemaReq {

    String countryid;
    String movieid;

    public CinemaReq(String countryid, String movieid) {
        this.countryid = countryid;
        this.movieid = movieid;
    }
}
