/*
 * Mutable holder for country, movie, cinema, language and an Experience string. It can start empty
 * or with the first four set by the four-argument constructor. Experience is reached only through
 * the FROM_EXP accessors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class MovieDetailsReq {

    String countryid;
    String movieid;
    String cinemaid;
    String language;

    /**
     * Leaves all five fields null.
     */
    public MovieDetailsReq() {

    }
    String Experience;

    public MovieDetailsReq(String countryid, String movieid, String cinemaid, String language) {
        this.countryid = countryid;
        this.movieid = movieid;
        this.cinemaid = cinemaid;
        this.language = language;
    }


    public String getCinemaid() {
        return cinemaid;
    }

    public String getCountryid() {
        return countryid;
    }

    /**
     * Returns the Experience field; the accessor pair is named FROM_EXP while the field keeps the
     * name Experience.
     */
    public String getFROM_EXP() {
        return Experience;
    }

    public String getLanguage() {
        return language;
    }

    public String getMovieid() {
        return movieid;
    }

    public void setCinemaid(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setFROM_EXP(String exp) {
        this.Experience = exp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }
}
