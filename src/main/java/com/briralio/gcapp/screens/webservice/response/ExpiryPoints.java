/*
 * Describes one expiring points entry: a balance type id, an expiry date string and the amount of
 * points expiring. Gson annotations bind each field to its JSON key, and plain accessors expose
 * the values.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiryPoints {

    @SerializedName("BalanceTypeId")
    @Expose
    private Integer balanceTypeId;
    /**
     * The date stays a raw String. No parsing or format check happens here.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * A boxed Double, so a missing JSON key leaves it null. Unboxing it without a check would
     * throw NullPointerException.
     */
    @SerializedName("PointsExpiring")
    @Expose
    private Double pointsExpiring;

    /**
     * 
     * @return
     *     The balanceTypeId
     */
    public Integer getBalanceTypeId() {
        return balanceTypeId;
    }

    /**
     * 
     * @param balanceTypeId
     *     The BalanceTypeId
     */
    public void setBalanceTypeId(Integer balanceTypeId) {
        this.balanceTypeId = balanceTypeId;
    }

    /**
     * 
     * @return
     *     The expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 
     * @param expiryDate
     *     The ExpiryDate
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * 
     * @return
     *     The pointsExpiring
     */
    public Double getPointsExpiring() {
        return pointsExpiring;
    }

    /**
     * 
     * @param pointsExpiring
     *     The PointsExpiring
     */
    public void setPointsExpiring(Double pointsExpiring) {
        this.pointsExpiring = pointsExpiring;
    }

}
