/*
 * Seat layout reply. It carries amounts, booking fee, screen and session ids, a session timer, the
 * rating and seat popup settings, the handicap text and the ticket limit. It also carries the list
 * of areas down to seats and a Status. Money values and MaxTickets are Strings, so callers parse
 * them before any arithmetic.
 */
package com.briralio.gcapp.screens.model;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class SeatLayoutResp {

    String TotalAmount;
    private String BookingFee;
    private String ScreenName;
    private String UserSessionId,Currency;
    /**
     * A long that is 0 when never set.
     */
    private long SessionTimer;
    private String RatingPopup,RatingContent;
    /**
     * Starts as an empty string rather than null, so it can be shown without a null check.
     */
    private String SeatPopupContent="";


    private String HandicapText;
    /**
     * Package-private like TotalAmount, and kept as text, so it must be parsed before use as a
     * limit.
     */
    String MaxTickets;

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getBookingFee() {
        return BookingFee;
    }

    public void setBookingFee(String bookingFee) {
        BookingFee = bookingFee;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public long getSessionTimer() {
        return SessionTimer;
    }

    public void setSessionTimer(long sessionTimer) {
        SessionTimer = sessionTimer;
    }

    public String getRatingPopup() {
        return RatingPopup;
    }

    public void setRatingPopup(String ratingPopup) {
        RatingPopup = ratingPopup;
    }

    public String getRatingContent() {
        return RatingContent;
    }

    public void setRatingContent(String ratingContent) {
        RatingContent = ratingContent;
    }

    public int getSeatPopupEnable() {
        return SeatPopupEnable;
    }

    public void setSeatPopupEnable(int seatPopupEnable) {
        SeatPopupEnable = seatPopupEnable;
    }

    public String getSeatpopupContent() {
        return SeatPopupContent;
    }

    public void setSeatpopupContent(String seatpopupContent) {
        SeatPopupContent = seatpopupContent;
    }

    /**
     * Starts at 0; it is an int switch for the seat popup, separate from the content string.
     */
    private int SeatPopupEnable=0;


    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    /**
     * Null until set; each Arealist holds its own rows and seats.
     */
    private ArrayList<Arealist> arealist = null;

    public ArrayList<Arealist> getArealist() {
        return arealist;
    }

    public void setArealist(ArrayList<Arealist> arealist) {
        this.arealist = arealist;
    }

    Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getMashreqApplied() {
        return MashreqApplied;
    }

    public void setMashreqApplied(int mashreqApplied) {
        MashreqApplied = mashreqApplied;
    }

    public String getHandicapText() {
        return HandicapText;
    }

    public void setHandicapText(String handicapText) {
        HandicapText = handicapText;
    }

    /**
     * An int here, while AppState and SeatType_req carry the same flag as the text "0" or "1".
     */
    private int MashreqApplied;

    public String getMaxTickets() {
        return MaxTickets;
    }

    public void setMaxTickets(String maxTickets) {
        MaxTickets = maxTickets;
    }
}
