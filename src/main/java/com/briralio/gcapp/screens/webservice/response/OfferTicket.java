/*
 * Describes ticket counts for an offer. It holds a normal ticket group and count alongside an
 * offer ticket group and count, plus a price and a ticket code, all mapped from JSON keys by
 * @SerializedName.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferTicket {

    @SerializedName("HoGroupCode")
    @Expose
    private String hoGroupCode;
    /**
     * The counts are boxed Integers, so a missing key yields null rather than 0. Callers that add
     * or compare the two counts must check for null first.
     */
    @SerializedName("NormalTicketCount")
    @Expose
    private Integer normalTicketCount;
    @SerializedName("OfferHoGroupCode")
    @Expose
    private String offerHoGroupCode;
    @SerializedName("OfferTicketCount")
    @Expose
    private Integer offerTicketCount;
    /**
     * The price arrives as a string, not a number, so any arithmetic needs a parse that can fail
     * on a malformed value.
     */
    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("TicketCode")
    @Expose
    private String ticketCode;

    public String getHoGroupCode() {
        return hoGroupCode;
    }

    public void setHoGroupCode(String hoGroupCode) {
        this.hoGroupCode = hoGroupCode;
    }

    public Integer getNormalTicketCount() {
        return normalTicketCount;
    }

    public void setNormalTicketCount(Integer normalTicketCount) {
        this.normalTicketCount = normalTicketCount;
    }

    public String getOfferHoGroupCode() {
        return offerHoGroupCode;
    }

    public void setOfferHoGroupCode(String offerHoGroupCode) {
        this.offerHoGroupCode = offerHoGroupCode;
    }

    public Integer getOfferTicketCount() {
        return offerTicketCount;
    }

    public void setOfferTicketCount(Integer offerTicketCount) {
        this.offerTicketCount = offerTicketCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

}
