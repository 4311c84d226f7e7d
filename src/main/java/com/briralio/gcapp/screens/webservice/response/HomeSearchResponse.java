/*
 * Groups the three result lists of a home search (now-showing titles, experiences and cinemas)
 * under one Status. Each list is stored and returned by reference and stays null when nothing
 * filled it, so callers should check each one separately.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

/**
 * Unlike most sibling response classes, this one does not implement Serializable, so default Java
 * serialization cannot write it as a whole.
 */
public class HomeSearchResponse {
    Status status;
    ArrayList<SearchNowshowingArraylist>Nowshowing;
    ArrayList<SearchexperiencelistArraylist>experiencelist;
    ArrayList<SearchcinemalistArraylist>cinemalist;

    public ArrayList<SearchcinemalistArraylist> getCinemalist() {
        return cinemalist;
    }

    public void setCinemalist(ArrayList<SearchcinemalistArraylist> cinemalist) {
        this.cinemalist = cinemalist;
    }

    public ArrayList<SearchexperiencelistArraylist> getExperiencelist() {return experiencelist;}

    public void setExperiencelist(ArrayList<SearchexperiencelistArraylist> experiencelist) {
        this.experiencelist = experiencelist;
    }

    public ArrayList<SearchNowshowingArraylist> getNowshowing() {
        return Nowshowing;
    }

    public void setNowshowing(ArrayList<SearchNowshowingArraylist> nowshowing) {
        Nowshowing = nowshowing;
    }
    public Status getStatus() {return status;}

    public void setStatus(Status status) {
        this.status = status;
    }
}
