/*
 * Describes one balance as Gson reads it from JSON: its type id, name, points remaining, total
 * points expiring and a list of point-expiry entries. Each field is bound to the key in its
 * @SerializedName.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalancePoint {

    @SerializedName("BalanceTypeID")
    @Expose
    private String balanceTypeID;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Starts null and stays null when the key is missing, so check it before iterating.
     */
    @SerializedName("PointsExpiryList")
    @Expose
    private List<PointsExpiry> pointsExpiryList = null;
    /**
     * This is a boxed Double, so it is null when the key is absent, and unboxing it to a double
     * can throw NullPointerException. Its values may be fractional, e.g. 12.5 points.
     */
    @SerializedName("PointsRemaining")
    @Expose
    private Double pointsRemaining;
    @SerializedName("TotalPointsExpiring")
    @Expose
    private Double totalPointsExpiring;

    public String getBalanceTypeID() {
        return balanceTypeID;
    }

    public void setBalanceTypeID(String balanceTypeID) {
        this.balanceTypeID = balanceTypeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PointsExpiry> getPointsExpiryList() {
        return pointsExpiryList;
    }

    public void setPointsExpiryList(List<PointsExpiry> pointsExpiryList) {
        this.pointsExpiryList = pointsExpiryList;
    }

    public Double getPointsRemaining() {
        return pointsRemaining;
    }

    public void setPointsRemaining(Double pointsRemaining) {
        this.pointsRemaining = pointsRemaining;
    }

    public Double getTotalPointsExpiring() {
        return totalPointsExpiring;
    }

    public void setTotalPointsExpiring(Double totalPointsExpiring) {
        this.totalPointsExpiring = totalPointsExpiring;
    }

}
