/*
 * Holds one user's profile as returned by a profile request: a status block, identity and contact
 * strings, account flags and a list of ProfileSmudResponse entries. Every value is kept as the
 * text it arrived in, including the date of birth, flags and the active marker, so callers parse
 * or compare strings themselves. There is no logic: each getter returns exactly what the matching
 * setter or deserializer last stored, and any field nothing has filled stays null.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets a whole profile be written with default Java serialization, which
 * records fields by their declared names. Renaming a field, including its odd capitalization,
 * changes that form. Status and ProfileSmudResponse must themselves be serializable for writing to
 * succeed.
 */
public class GetprofileResponse implements Serializable {
   Status status;
   /**
    * Field names mix capitals and lower case (Name, FirstName, emailId), and the accessor names do
    * not follow them exactly. Anything that maps by field name depends on these spellings, not on
    * the getters.
    */
   String userId, Name, FirstName, LastName, phoneNo, emailId, countrycode;
   String gender, dateOfBirth, password, nationality, Flag;
    String promotionalMail, userqrcode;
    String profileImage,isActive,UserType;

    /**
     * The list is held by reference: getSMud hands out this same ArrayList, so a caller that adds
     * or removes entries changes this response. It is null until set.
     */
    ArrayList<ProfileSmudResponse>SMud;

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getPromotionalMail() {
        return promotionalMail;
    }

    public void setPromotionalMail(String promotionalMail) {
        this.promotionalMail = promotionalMail;
    }

    public ArrayList<ProfileSmudResponse> getSMud() {
        return SMud;
    }

    public void setSMud(ArrayList<ProfileSmudResponse> SMud) {
        this.SMud = SMud;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUserqrcode() {
        return userqrcode;
    }

    public void setUserqrcode(String userqrcode) {
        this.userqrcode = userqrcode;
    }


}
