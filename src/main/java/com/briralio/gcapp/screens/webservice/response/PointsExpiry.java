/*
 * Records how many points of one balance type expire on a given date. An instance is filled from
 * JSON keys by @SerializedName or built directly through the three-argument constructor.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointsExpiry {
    @Expose
    @SerializedName("BalanceTypeId")
    private Integer balanceTypeId;
    /**
     * Double allows fractional points and null, while the expiry date below stays an unparsed
     * string.
     */
    @Expose
    @SerializedName("PointsExpiring")
    private Double pointsExpiring;
    @Expose
    @SerializedName("ExpiryDate")
    private String expiryDate;

    /**
     * Stores the arguments as given, nulls included, with no validation; the class has no
     * no-argument constructor.
     */
    public PointsExpiry(Integer balanceTypeId, Double pointsExpiring, String expiryDate) {
        this.balanceTypeId = balanceTypeId;
        this.pointsExpiring = pointsExpiring;
        this.expiryDate = expiryDate;
    }

    public Integer getBalanceTypeId() {
        return balanceTypeId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Double getPointsExpiring() {
        return pointsExpiring;
    }

    public void setBalanceTypeId(Integer balanceTypeId) {
        this.balanceTypeId = balanceTypeId;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPointsExpiring(Double pointsExpiring) {
        this.pointsExpiring = pointsExpiring;
    }
}
