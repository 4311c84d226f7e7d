/*
 * Holds the result of a login: a Status plus user identity, contact details, a token, a country
 * code, a loyalty status and an application login id, all as plain strings. Fields are
 * package-private and paired with getters and setters that store and return values unchanged, so
 * any field whose setter has not run stays null.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class UserLoginResp
{
    Status status;
    String UserId;
    /**
     * The password is kept exactly as given, in a plain String, and getPassword hands it back
     * unchanged.
     */
    String Password;
    String Name;
    String FirstName;
    String LastName;
    String EmailId;
    String ProfileImage;
    String MobileNo;
    /**
     * The token is stored as an opaque string; nothing here parses or checks it.
     */
    String Token;
    String CountryCode;
    /**
     * LoyaltyStatus is free text, and no allowed values are enforced.
     */
    String LoyaltyStatus;
    String ApplicationLoginId;

    public String getApplicationLoginId() {
        return ApplicationLoginId;
    }

    public void setApplicationLoginId(String applicationLoginId) {
        ApplicationLoginId = applicationLoginId;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLoyaltyStatus() {
        return LoyaltyStatus;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    /**
     * Null until setStatus runs, so check it before reading fields from it.
     */
    public Status getStatus() {
        return status;
    }

    public String getToken() {
        return Token;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLoyaltyStatus(String loyaltyStatus) {
        LoyaltyStatus = loyaltyStatus;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
