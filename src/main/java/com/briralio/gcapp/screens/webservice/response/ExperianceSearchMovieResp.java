/*
 * Bundles a Status with two separate lists of ExpSearchModel items. Each is exposed through plain
 * get/set pairs, and no merging or filtering happens here.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.model.ExpSearchModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class ExperianceSearchMovieResp {
    Status status;
    /**
     * Both lists hold the same element type but are stored and returned independently. Either can
     * be null while the other is filled.
     */
    ArrayList<ExpSearchModel> explist;
    ArrayList<ExpSearchModel> Nowshowing;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ArrayList<ExpSearchModel> getExplist() {
        return explist;
    }

    public void setExplist(ArrayList<ExpSearchModel> explist) {
        this.explist = explist;
    }

    public ArrayList<ExpSearchModel> getNowshowing() {
        return Nowshowing;
    }

    public void setNowshowing(ArrayList<ExpSearchModel> nowshowing) {
        Nowshowing = nowshowing;
    }
}
