/*
 * Gathers the filter choices for a search screen: cinema locations, experiences, genres and
 * languages, each as its own typed list, together with a Status. All of them are read and replaced
 * through plain get/set pairs, and no combination or validation happens here. The class is
 * Serializable, so an instance can be written with Java serialization.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.ExpFilterModel;
import com.briralio.gcapp.screens.webservice.responsemodel.GenreFilterModel;
import com.briralio.gcapp.screens.webservice.responsemodel.LanguageFilterModel;
import com.briralio.gcapp.screens.webservice.responsemodel.LocationFilterModle;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization succeeds only if Status and all four filter model types held are Serializable
 * or null. Otherwise writing throws NotSerializableException.
 */
public class GetFilterResponse implements Serializable {
    Status status;
    /**
     * The field and its accessors keep the type name LocationFilterModle as declared.
     */
    ArrayList<LocationFilterModle> cinemafilter;
    ArrayList<ExpFilterModel> expfilter;
    ArrayList<GenreFilterModel> genrefilter;
    ArrayList<LanguageFilterModel> languagefilter;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this response's
     * contents.
     */
    public ArrayList<LocationFilterModle> getCinemafilter() {
        return cinemafilter;
    }

    public void setCinemafilter(ArrayList<LocationFilterModle> cinemafilter) {
        this.cinemafilter = cinemafilter;
    }

    public ArrayList<ExpFilterModel> getExpfilter() {
        return expfilter;
    }

    public void setExpfilter(ArrayList<ExpFilterModel> expfilter) {
        this.expfilter = expfilter;
    }

    public ArrayList<GenreFilterModel> getGenrefilter() {
        return genrefilter;
    }

    public void setGenrefilter(ArrayList<GenreFilterModel> genrefilter) {
        this.genrefilter = genrefilter;
    }

    public ArrayList<LanguageFilterModel> getLanguagefilter() {
        return languagefilter;
    }

    public void setLanguagefilter(ArrayList<LanguageFilterModel> languagefilter) {
        this.languagefilter = languagefilter;
    }
}
