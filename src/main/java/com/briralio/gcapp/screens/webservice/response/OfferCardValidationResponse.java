/*
 * Carries the result of an offer card check: a payment message, a payment type and a Status, each
 * mapped from its JSON key by @SerializedName.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class OfferCardValidationResponse {
    @Expose
    @SerializedName("OfferPaymentMessage")
    private String offerPaymentMessage;
    /**
     * The payment type is kept as a free-form string, and no set of allowed values is enforced
     * here.
     */
    @Expose
    @SerializedName("OfferPaymentType")
    private String offerPaymentType;
    /**
     * The key is lowercase "status", unlike the capitalized keys above, and must match the
     * response exactly.
     */
    @Expose
    @SerializedName("status")
    private Status status;

    public String getOfferPaymentMessage() {
        return offerPaymentMessage;
    }

    public void setOfferPaymentMessage(String offerPaymentMessage) {
        this.offerPaymentMessage = offerPaymentMessage;
    }

    public String getOfferPaymentType() {
        return offerPaymentType;
    }

    public void setOfferPaymentType(String offerPaymentType) {
        this.offerPaymentType = offerPaymentType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
