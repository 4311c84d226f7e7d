/*
 * Request body whose only field is a country id.
 */
package com.briralio.gcapp.screens.experience;

public class ExperianceReq {
    String CountryId;

    public ExperianceReq(String countryId) {
        this.CountryId = countryId;
    }
}
