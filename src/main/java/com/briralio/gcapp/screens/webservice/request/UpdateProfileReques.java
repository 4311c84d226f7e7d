/*
 * Carries a profile update: user id, name, contact details, nationality, gender, image, password,
 * date of birth and promotional-mail choice. It has no accessors, so the two constructors set the
 * fields. One constructor takes a single name and the other takes first and last names; the name
 * fields the chosen constructor does not use stay null.
 */
package com.briralio.gcapp.screens.webservice.request;

public class UpdateProfileReques {
    String UserId;
    String Name;
    String EmailId;
    String MobileNo;
    String CountryCode;
    String Nationality;
    String Gender;
    String password;
    String dateofBirth;
    String PromotionalMail;
    String ProfileImage;
    String FirstName;
    String LastName;

    /**
     * Sets Name and leaves FirstName and LastName null; profileImage comes before password and
     * dateofBirth in the argument list.
     */
    public UpdateProfileReques(String userId, String name, String emailId, String mobileNo, String countryCode, String nationality, String gender, String profileImage, String password, String dateofBirth, String promotionalMail) {
        this.CountryCode = countryCode;
        this.dateofBirth = dateofBirth;
        this.EmailId = emailId;
        this.Gender = gender;
        this.MobileNo = mobileNo;
        this.Name = name;
        this.Nationality = nationality;
        this.password = password;
        this.ProfileImage = profileImage;
        this.PromotionalMail = promotionalMail;
        this.UserId = userId;
    }

    /**
     * Sets FirstName and LastName instead of Name; otherwise the arguments follow the first
     * constructor's order.
     */
    public UpdateProfileReques(String userId, String firstname, String lastname, String emailId, String mobileNo, String countryCode, String nationality, String gender, String profileImage, String password, String dateofBirth, String promotionalMail) {
        this.CountryCode = countryCode;
        this.dateofBirth = dateofBirth;
        this.EmailId = emailId;
        this.Gender = gender;
        this.MobileNo = mobileNo;
        this.FirstName = firstname;
        this.LastName = lastname;
        this.Nationality = nationality;
        this.password = password;
        this.ProfileImage = profileImage;
        this.PromotionalMail = promotionalMail;
        this.UserId = userId;
    }
}
