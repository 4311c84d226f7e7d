/*
 * Holds a country id and a user id, both strings fixed by the constructor.
 */
package com.briralio.gcapp.screens.webservice.request;

public class GetLocationReq {

    String CountryId;
    String UserId;

    public GetLocationReq(String countryId, String userId) {
        CountryId = countryId;
        UserId = userId;
    }
}
