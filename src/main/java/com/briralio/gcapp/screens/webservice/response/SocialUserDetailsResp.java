/*
 * Holds a user profile tied to a social id and type: a Status, identifiers, names, contact
 * details, gender, profile image, a token, a country code, a loyalty status and a new-user flag
 * kept as text. Each field has a plain get/set pair with no checks, so nothing here trims,
 * validates or converts values. toString renders most of the fields on one line.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class SocialUserDetailsResp
{
    Status status;
    String UserId;
    String Socialid;
    String Type;
    String Name;
    String FirstName;
    String LastName;
    String EmailId;
    String Gender;
    String ProfileImage;
    /**
     * NewUser is a String, not a boolean, so callers compare its text; if no setter has run it is
     * null, which must be handled before calling equals on it.
     */
    String NewUser;
    String MobileNo;
    String Token;
    String CountryCode;
    String LoyaltyStatus;
    String ApplicationLoginId;

    /**
     * ApplicationLoginId has accessors like the rest but is left out of toString.
     */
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

    public String getGender() {
        return Gender;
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

    public String getNewUser() {
        return NewUser;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public String getSocialid() {
        return Socialid;
    }

    public Status getStatus() {
        return status;
    }

    public String getToken() {
        return Token;
    }

    public String getType() {
        return Type;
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

    public void setGender(String gender) {
        Gender = gender;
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

    public void setNewUser(String newUser) {
        NewUser = newUser;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setSocialid(String socialid) {
        Socialid = socialid;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Concatenates the fields in declaration order except ApplicationLoginId; string concatenation
     * prints a null field as the word null, so an unset UserId gives UserId='null', and status is
     * printed through its own toString, or as null. The output includes Token, EmailId and
     * MobileNo verbatim, so any code that prints this string also prints those values.
     */
    @Override
    public String toString() {
        return "SocialUserDetailsResp{" +
                "status=" + status +
                ", UserId='" + UserId + '\'' +
                ", Socialid='" + Socialid + '\'' +
                ", Type='" + Type + '\'' +
                ", Name='" + Name + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", EmailId='" + EmailId + '\'' +
                ", Gender='" + Gender + '\'' +
                ", ProfileImage='" + ProfileImage + '\'' +
                ", NewUser='" + NewUser + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", Token='" + Token + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                ", LoyaltyStatus='" + LoyaltyStatus + '\'' +
                '}';
    }
}
