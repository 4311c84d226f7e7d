/*
 * Holds a Status and a list of SearchNowshowingArraylist results, read and replaced through plain
 * get/set pairs.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class GetFilterSearch {
    Status status;
    /**
     * This field is package-private and null until set. Callers should check for null before
     * iterating.
     */
    ArrayList<SearchNowshowingArraylist> Nowshowing;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ArrayList<SearchNowshowingArraylist> getNowshowing() {
        return Nowshowing;
    }

    public void setNowshowing(ArrayList<SearchNowshowingArraylist> nowshowing) {
        Nowshowing = nowshowing;
    }
}
