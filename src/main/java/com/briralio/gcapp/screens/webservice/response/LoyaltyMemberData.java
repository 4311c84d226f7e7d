/*
 * Holds a loyalty member's card details, points balances, tier and reward list, filled by Gson
 * from JSON and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel carries no field
 * names. The reward list nests LoyaltyReward objects, which flatten themselves through their own
 * Parcelable code. Scalars use writeValue and readValue, which tag each entry with its type so
 * that null strings survive the round trip.
 */
package com.briralio.gcapp.screens.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyMemberData implements Parcelable {
    @SerializedName("cardImageUrl")
    @Expose
    private String cardImageUrl;
    @SerializedName("loyaltyRewards")
    @Expose
    private List<LoyaltyReward> loyaltyRewards = null;
    @SerializedName("memberlevelname")
    @Expose
    private String memberlevelname;
    @SerializedName("cardmember")
    @Expose
    private String cardmember;
    /**
     * The element type is Object, so Gson fills it with generic values such as maps, strings or
     * numbers. Parcelling works only while every element is a type that Parcel.writeValue accepts.
     */
    @SerializedName("expirypointslist")
    @Expose
    private List<Object> expirypointslist = null;
    @SerializedName("expiredon")
    @Expose
    private String expiredon;
    @SerializedName("expirypoints")
    @Expose
    private float expirypoints;
    @SerializedName("memberid")
    @Expose
    private String memberid;
    @SerializedName("expirydate")
    @Expose
    private String expirydate;
    @SerializedName("totalPoints")
    @Expose
    private String totalPoints;
    @SerializedName("ClubName")
    @Expose
    private String clubName;
    @SerializedName("totalTierPoints")
    @Expose
    private String tierPoints;

    private String member_name;

    /**
     * Reads fields in exactly the order writeToParcel wrote them, starting with member_name;
     * inserting or swapping one read shifts every later value onto the wrong field. Both lists are
     * read into new ArrayLists, so after unparcelling those references are never null.
     */
    protected LoyaltyMemberData(Parcel in) {
        member_name = (String) in.readValue(String.class.getClassLoader());
        memberid = (String) in.readValue(String.class.getClassLoader());
        expirydate = (String) in.readValue(String.class.getClassLoader());
        totalPoints = (String) in.readValue(String.class.getClassLoader());
        cardImageUrl = (String) in.readValue(String.class.getClassLoader());
        this.loyaltyRewards = new ArrayList<>();
        in.readList(this.loyaltyRewards, LoyaltyReward.class.getClassLoader());
        memberlevelname = (String) in.readValue(String.class.getClassLoader());
        cardmember = (String) in.readValue(String.class.getClassLoader());
        this.expirypointslist = new ArrayList<>();
        in.readList(this.expirypointslist, Object.class.getClassLoader());
        expiredon = (String) in.readValue(String.class.getClassLoader());
        // writeValue stored expirypoints as a boxed Float, so readValue returns a Float that the
        // cast unboxes back to float.
        expirypoints = (float) in.readValue(int.class.getClassLoader());
        clubName = (String) in.readValue(String.class.getClassLoader());
        tierPoints = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Writes thirteen values in the same order the Parcel constructor reads them. A field added
     * here must be read at the matching position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(member_name);
        dest.writeValue(memberid);
        dest.writeValue(expirydate);
        dest.writeValue(totalPoints);
        dest.writeValue(cardImageUrl);
        dest.writeList(loyaltyRewards);
        dest.writeValue(memberlevelname);
        dest.writeValue(cardmember);
        dest.writeList(expirypointslist);
        dest.writeValue(expiredon);
        dest.writeValue(expirypoints);
        dest.writeValue(clubName);
        dest.writeValue(tierPoints);
    }

    /**
     * The no-arg constructor leaves every field null or 0. Gson and callers building an instance
     * through the setters use it.
     */
    public LoyaltyMemberData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel, including
     * when they sit inside lists or bundles.
     */
    public static final Parcelable.Creator<LoyaltyMemberData> CREATOR = new Parcelable.Creator<LoyaltyMemberData>() {
        @Override
        public LoyaltyMemberData createFromParcel(Parcel in) {
            return new LoyaltyMemberData(in);
        }

        @Override
        public LoyaltyMemberData[] newArray(int size) {
            return new LoyaltyMemberData[size];
        }
    };

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCardmember() {
        return cardmember;
    }

    public String getClubName() {
        return clubName;
    }

    public String getExpiredon() {
        return expiredon;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public float getExpirypoints() {
        return expirypoints;
    }

    public List<Object> getExpirypointslist() {
        return expirypointslist;
    }

    public List<LoyaltyReward> getLoyaltyRewards() {
        return loyaltyRewards;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getMemberlevelname() {
        return memberlevelname;
    }

    public String getTierPoints() {
        return tierPoints;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public void setCardmember(String cardmember) {
        this.cardmember = cardmember;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setExpiredon(String expiredon) {
        this.expiredon = expiredon;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public void setExpirypoints(float expirypoints) {
        this.expirypoints = expirypoints;
    }

    public void setExpirypointslist(List<Object> expirypointslist) {
        this.expirypointslist = expirypointslist;
    }

    public void setLoyaltyRewards(List<LoyaltyReward> loyaltyRewards) {
        this.loyaltyRewards = loyaltyRewards;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setMemberlevelname(String memberlevelname) {
        this.memberlevelname = memberlevelname;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
}
