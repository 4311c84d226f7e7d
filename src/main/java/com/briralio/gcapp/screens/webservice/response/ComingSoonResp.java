/*
 * Pairs a Status with a list of ComingsoonModel entries, each read and replaced through a getter
 * and setter.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.ComingsoonModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class ComingSoonResp {
    Status status;
    /**
     * Null until set or parsed. The getter returns this same list, not a copy.
     */
    ArrayList<ComingsoonModel> Comingsoon;

    public ArrayList<ComingsoonModel> getComingsoon() {
        return Comingsoon;
    }

    public Status getStatus() {
        return status;
    }

    public void setComingsoon(ArrayList<ComingsoonModel> comingsoon) {
        Comingsoon = comingsoon;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
