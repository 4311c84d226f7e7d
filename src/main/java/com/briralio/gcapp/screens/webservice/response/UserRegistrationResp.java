/*
 * Holds the result of a registration: a Status plus user identity, contact details, password,
 * token, country code, loyalty status and application login id, all as plain strings with plain
 * accessors. Getters return exactly what setters stored, and fields that were never set read as
 * null.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class UserRegistrationResp
{

    /**
     * An object reference with no default, so getStatus returns null until setStatus runs.
     */
    Status status;

    /**
     * UserId is a String, so any numeric use needs parsing by the caller.
     */
    String UserId;
    String Name;
    String FirstName;
    String LastName;
    String EmailId;
    /**
     * ProfileImage is stored as plain text with no check on its form.
     */
    String ProfileImage;
    String MobileNo;
    /**
     * Password is declared with the other fields, but its accessors come last in the class; their
     * position changes nothing.
     */
    String Password;
    String Token;
    String CountryCode;
    String LoyaltyStatus;
    /**
     * ApplicationLoginId is a separate field from UserId, and nothing here links or compares the
     * two.
     */
    String ApplicationLoginId;

    public String getApplicationLoginId() {
        return ApplicationLoginId;
    }

    public void setApplicationLoginId(String applicationLoginId) {
        ApplicationLoginId = applicationLoginId;
    }

    public Status getStatus() {
        return status;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getToken() {
        return Token;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getLoyaltyStatus() {
        return LoyaltyStatus;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setLoyaltyStatus(String loyaltyStatus) {
        LoyaltyStatus = loyaltyStatus;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
