/*
 * Bundles a Status with three lists: city names as plain strings, cinema details and experience
 * entries. Each is exposed through a plain get/set pair.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class GetLocationResp {
    Status status;
    /**
     * Unlike the other two lists, cities are bare Strings with no id or extra data. Any lookup of
     * cinemas by city has to match on the text itself.
     */
    ArrayList<String> City;
    ArrayList<SearchcinemalistArraylist> Cinemadetails;
    ArrayList<SearchexperiencelistArraylist> Experiencelist;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ArrayList<String> getCity() {
        return City;
    }

    public void setCity(ArrayList<String> city) {
        City = city;
    }

    /**
     * Returns the stored list, not a copy, so sorting or removing items here changes this
     * response.
     */
    public ArrayList<SearchcinemalistArraylist> getCinemadetails() {
        return Cinemadetails;
    }

    public void setCinemadetails(ArrayList<SearchcinemalistArraylist> cinemadetails) {
        Cinemadetails = cinemadetails;
    }

    public ArrayList<SearchexperiencelistArraylist> getExperiencelist() {
        return Experiencelist;
    }

    public void setExperiencelist(ArrayList<SearchexperiencelistArraylist> experiencelist) {
        Experiencelist = experiencelist;
    }
}
