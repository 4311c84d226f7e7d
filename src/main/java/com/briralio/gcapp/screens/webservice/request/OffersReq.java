/*
 * Holds culture, country, cinema, movie, session and platform values as private strings, each with
 * a getter and setter. The two constructors fill different subsets, and any field a constructor
 * leaves unset stays null until its setter runs.
 */
package com.briralio.gcapp.screens.webservice.request;

public class OffersReq {
    private String applicationCultureId;
    private String countryId;
    private String cinemaTMSId;
    private String movieTMSId;
    private String sessionId;
    private String platform;

    /**
     * Both overloads take only strings, so the compiler tells them apart by argument count, two or
     * five. This one sets everything except applicationCultureId, which stays null.
     */
    public OffersReq(String countryId, String cinemaTMSId, String movieTMSId, String sessionId, String platform) {
        this.countryId = countryId;
        this.cinemaTMSId = cinemaTMSId;
        this.movieTMSId = movieTMSId;
        this.sessionId = sessionId;
        this.platform = platform;
    }


    /**
     * Sets only the culture id and country id. Cinema, movie, session and platform stay null, so a
     * caller using this form must set them through the setters.
     */
    public OffersReq(String applicationCultureId, String countryId) {
        this.applicationCultureId = applicationCultureId;
        this.countryId = countryId;
    }

    public String getApplicationCultureId() {
        return applicationCultureId;
    }

    public String getCinemaTMSId() {
        return cinemaTMSId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getMovieTMSId() {
        return movieTMSId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setApplicationCultureId(String applicationCultureId) {
        this.applicationCultureId = applicationCultureId;
    }

    public void setCinemaTMSId(String cinemaTMSId) {
        this.cinemaTMSId = cinemaTMSId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setMovieTMSId(String movieTMSId) {
        this.movieTMSId = movieTMSId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
