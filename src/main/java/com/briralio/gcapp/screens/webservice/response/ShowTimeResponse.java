/*
 * Pairs a Status with a list of movie show time entries and is marked Serializable; setters keep
 * the given references and getters return them unchanged, or null if never set.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.MovieShowTimeListMode;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowTimeResponse implements Serializable
{
    Status status;

    /**
     * The getter hands out this same list, so sorting or filtering it in place alters the
     * response.
     */
    ArrayList<MovieShowTimeListMode> movieshowtimelist;

    public ArrayList<MovieShowTimeListMode> getMovieshowtimelist() {
        return movieshowtimelist;
    }

    public Status getStatus() {
        return status;
    }

    public void setMovieshowtimelist(ArrayList<MovieShowTimeListMode> movieshowtimelist) {
        this.movieshowtimelist = movieshowtimelist;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
