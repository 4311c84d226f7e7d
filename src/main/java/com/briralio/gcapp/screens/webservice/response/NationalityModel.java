/*
 * Serializable holder for a single country name string, with one setter and one getter.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;

public class NationalityModel implements Serializable {
    String CountryName;

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
}
