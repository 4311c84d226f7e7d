/*
 * Describes a discount as a fixed amount, a percentage, and a flag for which one applies. All
 * three are boxed, so any of them may be null when its key is missing.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDiscountDetail {

    @SerializedName("Amount")
    @Expose
    private Double amount;
    /**
     * Because this is a Boolean box, getIsPercentage can return null, and unboxing that null in a
     * condition throws NullPointerException.
     */
    @SerializedName("IsPercentage")
    @Expose
    private Boolean isPercentage;
    @SerializedName("Percentage")
    @Expose
    private Double percentage;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getIsPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(Boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

}
