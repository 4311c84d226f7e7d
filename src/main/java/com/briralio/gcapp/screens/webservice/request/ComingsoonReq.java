/*
 * Wraps one country id string, which the constructor sets once.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ComingsoonReq {
    String countryid;

    public ComingsoonReq(String countryid) {
        this.countryid = countryid;
    }
}
