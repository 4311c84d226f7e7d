/*
 * Pairs a movie details model with a status object as one Serializable result. The two fields are
 * package-private, carry no serialization annotations and are reached through the accessors below.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.MovieDetailsModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;

public class MovieDetailsResponse implements Serializable {
MovieDetailsModel Moviedetails;

Status status;

    public MovieDetailsModel getMoviedetails() {
        return Moviedetails;
    }

    public void setMoviedetails(MovieDetailsModel moviedetails) {
        Moviedetails = moviedetails;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
