/*
 * Response to the now-showing request in ExperianceDetails. A status id of "1" marks success; the
 * Nowshowing list then feeds ExperianceMovieAdpter and the row click handler, which look movies up
 * by position.
 */
package com.briralio.gcapp.screens.experience;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class MovieDtlsResp {
    ArrayList<SearchNowshowingArraylist> Nowshowing;
    Status status;

    public ArrayList<SearchNowshowingArraylist> getNowshowing() {
        return this.Nowshowing;
    }

    public void setNowshowing(ArrayList<SearchNowshowingArraylist> nowshowing) {
        this.Nowshowing = nowshowing;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
