/*
 * Maps the reply to a loyalty enrollment request through Gson. It reads the user id, card number,
 * membership id, session id and password, plus two boolean progress flags and two integer status
 * codes. Each annotated field is bound to the JSON key named in its @SerializedName, which differs
 * in case from the Java name. Primitive fields default to false or 0 when their key is absent, so
 * a missing flag reads the same as an explicit false.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class LoyaltyEnrollment {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("IsLoyaltyQRCodeGenerated")
    @Expose
    private boolean isLoyaltyQRCodeGenerated;
    @SerializedName("IsLoyaltyEmailVerified")
    @Expose
    private boolean isLoyaltyEmailVerified;
    @SerializedName("LoyaltyStatus")
    @Expose
    private int loyaltyStatus;
    @SerializedName("CardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("LoyaltyMembershipId")
    @Expose
    private String loyaltyMembershipId;
    @SerializedName("LoyaltyMessageStatus")
    @Expose
    private int loyaltyMessageStatus;
    @SerializedName("LoyaltyPassword")
    @Expose
    private String loyaltyPassword;
    @SerializedName("LoyaltySessionId")
    @Expose
    private String loyaltySessionId;
    private Status status;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLoyaltyMembershipId() {
        return loyaltyMembershipId;
    }

    public int getLoyaltyMessageStatus() {
        return loyaltyMessageStatus;
    }

    public String getLoyaltyPassword() {
        return loyaltyPassword;
    }

    public String getLoyaltySessionId() {
        return loyaltySessionId;
    }

    public int getLoyaltyStatus() {
        return loyaltyStatus;
    }

    public Status getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isIsLoyaltyEmailVerified() {
        return isLoyaltyEmailVerified;
    }

    public boolean isIsLoyaltyQRCodeGenerated() {
        return isLoyaltyQRCodeGenerated;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setIsLoyaltyEmailVerified(boolean isLoyaltyEmailVerified) {
        this.isLoyaltyEmailVerified = isLoyaltyEmailVerified;
    }

    public void setIsLoyaltyQRCodeGenerated(boolean isLoyaltyQRCodeGenerated) {
        this.isLoyaltyQRCodeGenerated = isLoyaltyQRCodeGenerated;
    }

    public void setLoyaltyMembershipId(String loyaltyMembershipId) {
        this.loyaltyMembershipId = loyaltyMembershipId;
    }

    public void setLoyaltyMessageStatus(int loyaltyMessageStatus) {
        this.loyaltyMessageStatus = loyaltyMessageStatus;
    }

    public void setLoyaltyPassword(String loyaltyPassword) {
        this.loyaltyPassword = loyaltyPassword;
    }

    public void setLoyaltySessionId(String loyaltySessionId) {
        this.loyaltySessionId = loyaltySessionId;
    }

    public void setLoyaltyStatus(int loyaltyStatus) {
        this.loyaltyStatus = loyaltyStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
