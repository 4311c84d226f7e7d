/*
 * Groups a Status, a ticket total, cinema and booking ids, and a list of split-user entries; the
 * list field is declared last but behaves like the others.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.SplitUsrModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class SplitUserResp
{
    Status status;
    /**
     * TotalTicket is text, and nothing here ties it to the size of the split-user list.
     */
    String TotalTicket;
    String CinemaId;
    String BookingId;

    public String getBookingId() {
        return BookingId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    /**
     * Returns the stored list reference, null until setSpliteduserdetails runs.
     */
    public ArrayList<SplitUsrModel> getSpliteduserdetails() {
        return Spliteduserdetails;
    }

    public Status getStatus() {
        return status;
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

    public void setSpliteduserdetails(ArrayList<SplitUsrModel> spliteduserdetails) {
        Spliteduserdetails = spliteduserdetails;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTotalTicket(String totalTicket) {
        TotalTicket = totalTicket;
    }

    ArrayList<SplitUsrModel> Spliteduserdetails;
}
