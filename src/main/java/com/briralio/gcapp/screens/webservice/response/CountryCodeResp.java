/*
 * Pairs a Status with a list of CountryCodeArraylist entries, both exposed through plain get/set
 * pairs.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class CountryCodeResp {
    /**
     * Both fields are package-private and stay null until assigned, so callers should check for
     * null before iterating the list.
     */
    ArrayList<CountryCodeArraylist> CountryCode;
    Status status;

    public ArrayList<CountryCodeArraylist> getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(ArrayList<CountryCodeArraylist> countryCode) {
        CountryCode = countryCode;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
