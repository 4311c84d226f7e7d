/*
 * Holds a Status and a list of cinema entries in a Serializable object; both stay null until set
 * or parsed.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

public class CinemaResp implements Serializable {
    Status status;
    ArrayList<SearchcinemalistArraylist> cinemalist;

    public ArrayList<SearchcinemalistArraylist> getCinemalist() {
        return cinemalist;
    }

    public Status getStatus() {
        return status;
    }

    public void setCinemalist(ArrayList<SearchcinemalistArraylist> cinemalist) {
        this.cinemalist = cinemalist;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
