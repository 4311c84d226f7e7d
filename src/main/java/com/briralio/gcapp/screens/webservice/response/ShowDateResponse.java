/*
 * Pairs a Status with a list of show date entries; the list is stored and returned by reference,
 * and both fields are null until set.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.ShowDateListmodel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowDateResponse implements Serializable
{


    Status status;
    /**
     * Package-private, so same-package code can bypass the accessors.
     */
    ArrayList<ShowDateListmodel> showdatelist;

    public ArrayList<ShowDateListmodel> getShowdatelist() {
        return showdatelist;
    }

    public Status getStatus() {
        return status;
    }

    public void setShowdatelist(ArrayList<ShowDateListmodel> showdatelist) {
        this.showdatelist = showdatelist;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
