/*
 * Describes a capped offer's limits as Gson reads them from JSON: offer and capped-offer ids, a
 * per-transaction limit, transaction counts, a duration and its type, and two flags for whether
 * the ticket or transaction limit is reached. Every field uses a boxed type or Object, so any key
 * missing from the JSON leaves its field null.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CappedOfferDetail {

    @SerializedName("CappedOfferId")
    @Expose
    private Integer cappedOfferId;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a number such as 30
     * becomes the Double 30.0, a string stays a String, an object becomes a map, and null stays
     * null. Callers must check the type before casting.
     */
    @SerializedName("Duration")
    @Expose
    private Object duration;
    @SerializedName("DurationType")
    @Expose
    private Integer durationType;
    /**
     * A boxed Boolean has three states: true, false, or null when the key is absent. Unboxing null
     * in a condition throws NullPointerException.
     */
    @SerializedName("IsTicketLimitReached")
    @Expose
    private Boolean isTicketLimitReached;
    @SerializedName("IsTransactionLimitReached")
    @Expose
    private Boolean isTransactionLimitReached;
    @SerializedName("LimitPerTransaction")
    @Expose
    private Integer limitPerTransaction;
    @SerializedName("NoOfTransaction")
    @Expose
    private Integer noOfTransaction;
    @SerializedName("OfferId")
    @Expose
    private Integer offerId;
    @SerializedName("TotalTransaction")
    @Expose
    private Integer totalTransaction;

    public Integer getCappedOfferId() {
        return cappedOfferId;
    }

    public void setCappedOfferId(Integer cappedOfferId) {
        this.cappedOfferId = cappedOfferId;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Integer getDurationType() {
        return durationType;
    }

    public void setDurationType(Integer durationType) {
        this.durationType = durationType;
    }

    public Boolean getIsTicketLimitReached() {
        return isTicketLimitReached;
    }

    public void setIsTicketLimitReached(Boolean isTicketLimitReached) {
        this.isTicketLimitReached = isTicketLimitReached;
    }

    public Boolean getIsTransactionLimitReached() {
        return isTransactionLimitReached;
    }

    public void setIsTransactionLimitReached(Boolean isTransactionLimitReached) {
        this.isTransactionLimitReached = isTransactionLimitReached;
    }

    public Integer getLimitPerTransaction() {
        return limitPerTransaction;
    }

    public void setLimitPerTransaction(Integer limitPerTransaction) {
        this.limitPerTransaction = limitPerTransaction;
    }

    public Integer getNoOfTransaction() {
        return noOfTransaction;
    }

    public void setNoOfTransaction(Integer noOfTransaction) {
        this.noOfTransaction = noOfTransaction;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public Integer getTotalTransaction() {
        return totalTransaction;
    }

    public void setTotalTransaction(Integer totalTransaction) {
        this.totalTransaction = totalTransaction;
    }

}
