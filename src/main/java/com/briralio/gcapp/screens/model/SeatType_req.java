/*
 * Seat type request with four text values, including the offer flag as a string; they are fixed at
 * construction with no accessors.
 */
package com.briralio.gcapp.screens.model;

public class SeatType_req {
    String mashreqapplied, countryId, sessionid, cinemaid;

    public SeatType_req(String mashreqapplied, String countryId, String sessionid, String cinemaid) {
        this.mashreqapplied = mashreqapplied;
        this.countryId = countryId;
        this.sessionid = sessionid;
        this.cinemaid = cinemaid;

    }
}
