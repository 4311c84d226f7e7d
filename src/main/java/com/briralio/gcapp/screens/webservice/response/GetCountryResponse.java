/*
 * Carries a Status with a list of CoutriesModel entries and a list of NationalityModel entries.
 * All three are exposed through plain get/set pairs with no checks.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Writing this object with Java serialization succeeds only if the Status and NationalityModel
 * values held are Serializable or null. CoutriesModel already implements Serializable.
 */
public class GetCountryResponse implements Serializable {

    Status status;
    ArrayList<CoutriesModel> Countries;
    ArrayList<NationalityModel> Nationality;

    public ArrayList<NationalityModel> getNationality() {
        return Nationality;
    }

    public void setNationality(ArrayList<NationalityModel> nationality) {
        Nationality = nationality;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ArrayList<CoutriesModel> getCountries() {
        return Countries;
    }

    public void setCountries(ArrayList<CoutriesModel> countries) {
        Countries = countries;
    }
}
