/*
 * Describes how a booking's tickets are split: booking and cinema ids, platform, total and
 * remaining ticket counts, and a list of Spliteduserdetail entries. Fields are filled through
 * setters and read through getters, with no checks.
 */
package com.briralio.gcapp.screens.webservice.request;

import java.util.ArrayList;

public class SplitUserReq {
    private String PlatForm;
    private String BookingId;
    private String CinemaId;
    /**
     * Ticket counts are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String TotalTicket;
    private String RemainingTicket;
    /**
     * Null until setSpliteduserdetails is called. The setter stores the caller's list itself and
     * the getter returns that same list, so later changes to it are seen here.
     */
    private ArrayList<Spliteduserdetail> Spliteduserdetails;

    public String getBookingId() {
        return BookingId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public String getPlatForm() {
        return PlatForm;
    }

    public String getRemainingTicket() {
        return RemainingTicket;
    }

    public ArrayList<Spliteduserdetail> getSpliteduserdetails() {
        return Spliteduserdetails;
    }

    public String getTotalTicket() {
        return TotalTicket;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public void setPlatForm(String platForm) {
        PlatForm = platForm;
    }

    public void setRemainingTicket(String remainingTicket) {
        RemainingTicket = remainingTicket;
    }

    public void setSpliteduserdetails(ArrayList<Spliteduserdetail> spliteduserdetails) {
        Spliteduserdetails = spliteduserdetails;
    }

    public void setTotalTicket(String totalTicket) {
        TotalTicket = totalTicket;
    }


}
