/*
 * Holds the reply to an offer-application request as Gson fills it from JSON: each field is bound
 * to the JSON key named in its @SerializedName, and callers read the result through the getters.
 * The reply carries a status, ticket counts split into normal and offer tickets, the offer,
 * discount and capped-offer detail lists, a temporary transaction id, a pop-up message and ticket
 * type codes. The class does not check or link these values; it only stores what was parsed or
 * set.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.List;

public class ApplyOfferRes {

    @SerializedName("status")
    @Expose
    private Status status;

    /**
     * The lists start as null, not as empty lists. They stay null when their key is absent from
     * the JSON, so callers must null-check before iterating.
     */
    @SerializedName("CappedOfferDetails")
    @Expose
    private List<CappedOfferDetail> cappedOfferDetails = null;
    /**
     * This is a boxed Integer, so an absent key leaves it null, and unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("NormalTicketCount")
    @Expose
    private Integer normalTicketCount;
    @SerializedName("OfferDiscountDetails")
    @Expose
    private List<OfferDiscountDetail> offerDiscountDetails = null;
    /**
     * This is a primitive long with a 0 initializer, so a missing key leaves 0 rather than null. A
     * parsed explicit 0 therefore looks the same as an absent key.
     */
    @SerializedName("OfferTempTransactionId")
    @Expose
    private long offerTempTransactionId = 0;
    @SerializedName("OfferTicketCount")
    @Expose
    private Integer offerTicketCount;
    @SerializedName("OfferTickets")
    @Expose
    private List<OfferTicket> offerTickets = null;
    @SerializedName("PopUpMessage")
    @Expose
    private String popUpMessage;
    @SerializedName("TicketTypeCodes")
    @Expose
    private List<String> ticketTypeCodes = null;

    public List<CappedOfferDetail> getCappedOfferDetails() {
        return cappedOfferDetails;
    }

    public void setCappedOfferDetails(List<CappedOfferDetail> cappedOfferDetails) {
        this.cappedOfferDetails = cappedOfferDetails;
    }

    public Integer getNormalTicketCount() {
        return normalTicketCount;
    }

    public void setNormalTicketCount(Integer normalTicketCount) {
        this.normalTicketCount = normalTicketCount;
    }

    public List<OfferDiscountDetail> getOfferDiscountDetails() {
        return offerDiscountDetails;
    }

    public void setOfferDiscountDetails(List<OfferDiscountDetail> offerDiscountDetails) {
        this.offerDiscountDetails = offerDiscountDetails;
    }

    public long getOfferTempTransactionId() {
        return offerTempTransactionId;
    }

    public void setOfferTempTransactionId(long offerTempTransactionId) {
        this.offerTempTransactionId = offerTempTransactionId;
    }

    public Integer getOfferTicketCount() {
        return offerTicketCount;
    }

    public void setOfferTicketCount(Integer offerTicketCount) {
        this.offerTicketCount = offerTicketCount;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show in this
     * object.
     */
    public List<OfferTicket> getOfferTickets() {
        return offerTickets;
    }

    public void setOfferTickets(List<OfferTicket> offerTickets) {
        this.offerTickets = offerTickets;
    }

    public String getPopUpMessage() {
        return popUpMessage;
    }

    public void setPopUpMessage(String popUpMessage) {
        this.popUpMessage = popUpMessage;
    }

    public List<String> getTicketTypeCodes() {
        return ticketTypeCodes;
    }

    public void setTicketTypeCodes(List<String> ticketTypeCodes) {
        this.ticketTypeCodes = ticketTypeCodes;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
