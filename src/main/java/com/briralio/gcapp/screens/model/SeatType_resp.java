/*
 * Holds one seat-type response: a maximum ticket count and three promo or description texts, all
 * kept as strings, plus a Status object and a list of MashreqTicketModel entries. Each field has a
 * plain getter and setter that neither checks nor converts the value, and getTicketlist returns
 * the stored list itself, so changes made through it alter this object.
 */
package com.briralio.gcapp.screens.model;

import com.briralio.gcapp.screens.mashreq.MashreqTicketModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class SeatType_resp {
    /**
     * Kept as text, so callers must parse it before doing any arithmetic, and it stays null until
     * setMaxTickets is called.
     */
    String MaxTickets;

    public String getMaxTickets() {
        return MaxTickets;
    }

    public void setMaxTickets(String maxTickets) {
        MaxTickets = maxTickets;
    }

    public String getPromoDescription() {
        return PromoDescription;
    }

    public void setPromoDescription(String promoDescription) {
        PromoDescription = promoDescription;
    }

    String PromoDescription;


    public String getSevenStarTicketDescription() {
        return SevenStarTicketDescription;
    }

    public void setSevenStarTicketDescription(String sevenStarTicketDescription) {
        SevenStarTicketDescription = sevenStarTicketDescription;
    }

    String SevenStarTicketDescription;

    public String getSevenStarTicketDescriptionArabic() {
        return SevenStarTicketDescriptionArabic;
    }

    public void setSevenStarTicketDescriptionArabic(String sevenStarTicketDescriptionArabic) {
        SevenStarTicketDescriptionArabic = sevenStarTicketDescriptionArabic;
    }

    String SevenStarTicketDescriptionArabic;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    Status status;

    public ArrayList<MashreqTicketModel> getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(ArrayList<MashreqTicketModel> ticketlist) {
        this.ticketlist = ticketlist;
    }

    /**
     * Null until setTicketlist is called; no empty list is created by default.
     */
    ArrayList<MashreqTicketModel> ticketlist;

}
