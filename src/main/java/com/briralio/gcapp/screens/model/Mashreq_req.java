/*
 * Request body for the card check, built once by MashreqOffer; it has no getters or setters, so
 * values are fixed at construction.
 */
package com.briralio.gcapp.screens.model;

public class Mashreq_req {

    private String cinemaid,countryid,sessionid,marshreqcardno,userid;

    public Mashreq_req(String cinemaid, String countryid, String sessionid, String marshreqcardno, String userid) {
        this.cinemaid = cinemaid;
        this.countryid = countryid;
        this.sessionid = sessionid;
        this.marshreqcardno = marshreqcardno;
        this.userid = userid;
    }
}
