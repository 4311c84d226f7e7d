/*
 * Describes one loyalty reward (id, name, point cost, description and two image URLs),
 * deserialized by Gson and moved between Android components as a Parcelable, as inside
 * LoyaltyMemberData's reward list. Its six fields are written and read with writeValue and
 * readValue in one fixed order.
 */
package com.briralio.gcapp.screens.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyReward implements Parcelable {
    @SerializedName("balanceid")
    @Expose
    private String balanceid;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * totalPoints is an int here, whereas LoyaltyMemberData keeps its own totalPoints as a String.
     * A JSON value that is not a whole number makes Gson fail on this field.
     */
    @SerializedName("totalPoints")
    @Expose
    private int totalPoints;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("rewardImageUrl")
    @Expose
    private String rewardImageUrl;
    @SerializedName("rewardInnerImageUrl")
    @Expose
    private String rewardInnerImageUrl;

    /**
     * Reads the six values in the order writeToParcel writes them. totalPoints comes back as a
     * boxed Integer that the cast unboxes, so an order change surfaces as a ClassCastException or
     * as strings landing in the wrong fields.
     */
    protected LoyaltyReward(Parcel in) {
        balanceid = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        totalPoints = (int) in.readValue(int.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        rewardImageUrl = (String) in.readValue(String.class.getClassLoader());
        rewardInnerImageUrl = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(balanceid);
        dest.writeValue(name);
        dest.writeValue(totalPoints);
        dest.writeValue(description);
        dest.writeValue(rewardImageUrl);
        dest.writeValue(rewardInnerImageUrl);
    }

    public LoyaltyReward() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LoyaltyReward> CREATOR = new Parcelable.Creator<LoyaltyReward>() {
        @Override
        public LoyaltyReward createFromParcel(Parcel in) {
            return new LoyaltyReward(in);
        }

        @Override
        public LoyaltyReward[] newArray(int size) {
            return new LoyaltyReward[size];
        }
    };

    public String getBalanceid() {
        return balanceid;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * Both image getters return the String field typed as Object, so callers need a cast or
     * toString() to use the value as a URL; the setters take String.
     */
    public Object getRewardImageUrl() {
        return rewardImageUrl;
    }

    public Object getRewardInnerImageUrl() {
        return rewardInnerImageUrl;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setBalanceid(String balanceid) {
        this.balanceid = balanceid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardImageUrl(String rewardImageUrl) {
        this.rewardImageUrl = rewardImageUrl;
    }

    public void setRewardInnerImageUrl(String rewardInnerImageUrl) {
        this.rewardInnerImageUrl = rewardInnerImageUrl;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

}
