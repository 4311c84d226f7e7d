/*
 * Wraps a single private country id that only the constructor sets.
 */
package com.briralio.gcapp.screens.webservice.request;

public class GetFilterRequest {

    private String countryid;

    public GetFilterRequest(String countryid) {
        this.countryid = countryid;
    }

}
