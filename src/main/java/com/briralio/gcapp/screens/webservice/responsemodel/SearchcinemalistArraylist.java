/*
 * Holds one cinema entry from a search response, with every field kept as a string plus a local
 * selection flag. It implements Comparable so that a list of entries can be sorted by the
 * favourite flag read as a whole number. Each comparison also writes a log line.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import app.util.AppLogger;

public class SearchcinemalistArraylist implements Comparable<SearchcinemalistArraylist> {
    String CinemaFavFlag;
    String CinemaImg;
    String CinemaManagerEmail;
    String CinemaName;
    String CinemasID;
    String City;
    /**
     * Starts false and changes only through setChooseFlag; no response field sets it.
     */
    boolean chooseFlag = false;

    public String getCinemaFavFlag() {
        return CinemaFavFlag;
    }


    // Orders by favourite flag, highest first.
    @Override
    public int compareTo(SearchcinemalistArraylist cinemalistArraylist) {
        // Both flags go through Integer.parseInt, so a null or non-numeric flag on either side
        // throws NumberFormatException and stops the sort. For example, this "1" against other "0"
        // gives 1 > 0 and returns -1, so this entry sorts first. Equal flags return 0. The three
        // branches cover every case, so the starting 0 is always replaced.
        int Result = 0;
        int cinemaFavFlag1 = Integer.parseInt(cinemalistArraylist.getCinemaFavFlag());
        int cinemaFavFlag2 = Integer.parseInt(this.getCinemaFavFlag());
        AppLogger.log("NOVO", "compareTo: "+cinemaFavFlag2+" sec "+cinemaFavFlag1);
        if (cinemaFavFlag2 < cinemaFavFlag1) {
            Result = 1;
        } else if (cinemaFavFlag2 == cinemaFavFlag1) {
            Result = 0;
        } else if (cinemaFavFlag2 > cinemaFavFlag1) {
            Result = -1;
        }

        return Result;
    }

    public void setCinemaFavFlag(String cinemaFavFlag) {
        CinemaFavFlag = cinemaFavFlag;
    }

    /**
     * Distance and coordinates are stored as raw strings, and nothing here parses them.
     */
    String DistanceKm;
    String Lat;
    String Long;

    public String getCinemaImg() {
        return CinemaImg;
    }

    public String getCinemaManagerEmail() {
        return CinemaManagerEmail;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public String getCinemasID() {
        return CinemasID;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getDistanceKm() {
        return DistanceKm;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    String Country;

    public boolean isChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(boolean chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public void setCinemaImg(String cinemaImg) {
        CinemaImg = cinemaImg;
    }

    public void setCinemaManagerEmail(String cinemaManagerEmail) {
        CinemaManagerEmail = cinemaManagerEmail;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public void setCinemasID(String cinemasID) {
        CinemasID = cinemasID;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDistanceKm(String distanceKm) {
        DistanceKm = distanceKm;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }
}
