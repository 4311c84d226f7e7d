/*
 * Carries a user's id, mobile number with country code, nationality and gender, with an optional
 * date of birth and newsletter choice, for a profile update. Values are set through the two
 * constructors, and there are no accessors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class UpdateMobileForSocial {
    String CountryCode;
    String MobileNo;
    String UserId;
    String Nationality;
    String Gender;
    boolean IsNewsLetter;
    String DateofBirth;

    /**
     * Leaves DateofBirth null and IsNewsLetter false; UserId comes first, ahead of the country
     * code.
     */
    public UpdateMobileForSocial(String UserId, String countryCode, String mobileNo, String nationality, String gender) {
        CountryCode = countryCode;
        MobileNo = mobileNo;
        Nationality = nationality;
        this.UserId = UserId;
        Gender = gender;

    }

    public UpdateMobileForSocial(String UserId, String countryCode, String mobileNo, String nationality, String gender, String dateofBirth, boolean IsNewsLetter) {
        this.UserId = UserId;
        CountryCode = countryCode;
        MobileNo = mobileNo;
        Nationality = nationality;
        Gender = gender;
        DateofBirth = dateofBirth;
        this.IsNewsLetter = IsNewsLetter;

    }
}
