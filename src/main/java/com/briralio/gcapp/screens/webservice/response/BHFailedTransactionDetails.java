/*
 * Carries one booking's details as plain text fields (movie, cinema, screen, amount, language,
 * show date and two booking ids), with a getter and setter for each. It implements Serializable so
 * the whole object can go through Java serialization.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;

public class BHFailedTransactionDetails implements Serializable {
    String MovieName;
    String CinemaName;
    String ScreenName;
    /**
     * The amount is kept as a String, so any arithmetic needs the caller to parse it first.
     */
    String TotalAmount;
    String Language;
    String ShowDate;
    String BookingInfoID;
    String SourceBkinfoID;

    public String getBookingInfoID() {
        return BookingInfoID;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public String getLanguage() {
        return Language;
    }

    public String getMovieName() {
        return MovieName;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public String getSourceBkinfoID() {
        return SourceBkinfoID;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setBookingInfoID(String bookingInfoID) {
        BookingInfoID = bookingInfoID;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public void setSourceBkinfoID(String sourceBkinfoID) {
        SourceBkinfoID = sourceBkinfoID;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }
}
