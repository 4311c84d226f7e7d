/*
 * Describes one seating area of a seat layout. It holds the area and price-group codes, its ticket
 * type and price, and counts of seats and selected tickets. It also holds the rows (Rowlist), each
 * of which holds its seats (Seatlist).
 */
package com.briralio.gcapp.screens.model;

import java.util.ArrayList;

public class Arealist {

    private String AreaCode;
    private String AreaDescription;
    private String PriceGroupCode;
    /**
     * Both counts start at 0, seatcount by an explicit initialiser and SelectedTicketQty by
     * default.
     */
    private int seatcount=0,SelectedTicketQty;

    /**
     * The offer price is kept as text, while TicketPrice is a Double.
     */
    private String MashreqOfferPrice;

    public String getMashreqOfferPrice() {
        return MashreqOfferPrice;
    }

    public void setMashreqOfferPrice(String mashreqOfferPrice) {
        MashreqOfferPrice = mashreqOfferPrice;
    }


    public int getSeatcount() {
        return seatcount;
    }

    public void setSeatcount(int seatcount) {
        this.seatcount = seatcount;
    }

    public int getSelectedTicketQty() {
        return SelectedTicketQty;
    }

    public void setSelectedTicketQty(int selectedTicketQty) {
        SelectedTicketQty = selectedTicketQty;
    }

    public Double getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(Double ticketPrice) {
        TicketPrice = ticketPrice;
    }

    private String TicketTypeCode;
    private String TicketTypeDescription;
    /**
     * A boxed Double that can be null, and unboxing null to double throws NullPointerException.
     */
    private Double TicketPrice;
    /**
     * Stays null until set, so callers must check before iterating the rows.
     */
    private ArrayList<Rowlist> rowlist = null;

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaDescription() {
        return AreaDescription;
    }

    public void setAreaDescription(String areaDescription) {
        AreaDescription = areaDescription;
    }

    public String getPriceGroupCode() {
        return PriceGroupCode;
    }

    public void setPriceGroupCode(String priceGroupCode) {
        PriceGroupCode = priceGroupCode;
    }

    public ArrayList<Rowlist> getRowlist() {
        return rowlist;
    }

    public void setRowlist(ArrayList<Rowlist> rowlist) {
        this.rowlist = rowlist;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getTicketTypeDescription() {
        return TicketTypeDescription;
    }

    public void setTicketTypeDescription(String ticketTypeDescription) {
        TicketTypeDescription = ticketTypeDescription;
    }

}
