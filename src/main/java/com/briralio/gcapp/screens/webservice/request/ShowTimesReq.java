/*
 * Holds the query for a show-times lookup: country, movie, cinema, date, location, user and
 * language, plus a redeem flag and an experience value. Two constructors set the common fields.
 * Only the second sets IsRedeem, and Experience is set only through setFROM_EXP. The getters and
 * setters read and overwrite fields with no checks.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ShowTimesReq {
    String countryid;
    String movieid;
    String cinemaid;
    String date;
    String latitude;
    String longitude;
    String userid;

    /**
     * Primitive int, so the eight-argument constructor leaves it at 0; pass isRedeem through the
     * nine-argument constructor or call setIsRedeem.
     */
    int IsRedeem;
    /**
     * Read and written only through getFROM_EXP and setFROM_EXP, not by either constructor, so it
     * stays null until that setter is called.
     */
    String Experience;


    /**
     * Stores every argument as given, with no parsing or null checks, so latitude and longitude
     * stay strings.
     */
    public ShowTimesReq(String countryid, String movieid, String cinemaid, String date, String latitude, String longitude, String userid, String language) {
        this.userid = userid;
        this.countryid = countryid;
        this.movieid = movieid;
        this.cinemaid = cinemaid;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.language = language;
    }



    /**
     * Declared after the first constructor but still an ordinary instance field, and both
     * constructors assign it.
     */
    String language;


    /**
     * Takes the same arguments as the eight-argument constructor, with isRedeem added last.
     */
    public ShowTimesReq(String countryid, String movieid, String cinemaid, String date, String latitude, String longitude, String userid, String language, int isRedeem) {
        this.userid = userid;
        this.countryid = countryid;
        this.movieid = movieid;
        this.cinemaid = cinemaid;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.language = language;
        IsRedeem = isRedeem;
    }

    public String getCinemaid() {
        return cinemaid;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getDate() {
        return date;
    }

    public String getFROM_EXP() {
        return Experience;
    }

    public int getIsRedeem() {
        return IsRedeem;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMovieid() {
        return movieid;
    }

    public String getUserid() {
        return userid;
    }

    public void setCinemaid(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFROM_EXP(String experience) {
        Experience = experience;
    }

    public void setIsRedeem(int isRedeem) {
        IsRedeem = isRedeem;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
