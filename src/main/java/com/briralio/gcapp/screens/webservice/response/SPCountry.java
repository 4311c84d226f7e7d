/*
 * Holds two lists, one of countries and one of nationalities; both start null, and each setter
 * replaces its whole list by reference without copying or checks.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;
import java.util.ArrayList;

public class SPCountry implements Serializable
{
    ArrayList<CoutriesModel> Countries;
    ArrayList<NationalityModel> Nationality;

    public ArrayList<CoutriesModel> getCountries() {
        return Countries;
    }

    public ArrayList<NationalityModel> getNationality() {
        return Nationality;
    }

    public void setCountries(ArrayList<CoutriesModel> countries) {
        Countries = countries;
    }

    public void setNationality(ArrayList<NationalityModel> nationality) {
        Nationality = nationality;
    }
}
