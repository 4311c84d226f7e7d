/*
 * Gson request model for offer validation. @SerializedName fixes the JSON keys regardless of the
 * Java field names. @Expose matters only when Gson is built to exclude fields without it.
 */
package com.briralio.gcapp.screens.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferValidateReq {
    /**
     * Holds the card digits as text with no length check here, so leading zeros survive.
     */
    @SerializedName("FirstSixDigits")
    @Expose
    private String firstSixDigits;
    @SerializedName("LastFourDigits")
    @Expose
    private String lastFourDigits;
    /**
     * A boxed Integer; left null, Gson by default omits the key from the JSON.
     */
    @SerializedName("OfferId")
    @Expose
    private Integer offerId;

    public String getFirstSixDigits() {
        return firstSixDigits;
    }

    public void setFirstSixDigits(String firstSixDigits) {
        this.firstSixDigits = firstSixDigits;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

}
