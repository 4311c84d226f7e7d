/*
 * Carries sign-up details: a name or first and last name, email, mobile with country code,
 * password, date of birth, nationality, gender, source, messaging token, notification choice and
 * unique id. The constructors set these values. A captcha token, site key and project id are added
 * afterwards through setters, and only those three values have getters.
 */
package com.briralio.gcapp.screens.webservice.request;

public class UserRegistrationReq {

    String Name;
    String FirstName;
    String LastName;
    String EmailId;
    String CountryCode;
    String MobileNo;
    String Password;
    String dateofBirth;
    String Nationality;
    String Gender;
    String DataFrom;
    String FireBaseToken;
    String Token;
    /**
     * RecaptchaSiteKey and ProjectId are set by no constructor, so they stay null unless their
     * setters are called after construction.
     */
    String RecaptchaSiteKey;
    String ProjectId;
    String Notification;
    String UniqueId;

    /**
     * Sets Name and leaves FirstName, LastName and UniqueId null; in this constructor dateofBirth
     * comes before password in the argument list.
     */
    public UserRegistrationReq(String name, String emailId, String countryCode, String mobileNo, String dateofBirth, String password, String dataFrom, String fireBaseToken, String notification, String nationality, String gender) {
        Name = name;
        EmailId = emailId;
        CountryCode = countryCode;
        MobileNo = mobileNo;
        Password = password;
        this.dateofBirth = dateofBirth;
        DataFrom = dataFrom;
        FireBaseToken = fireBaseToken;
        Notification = notification;
        Nationality = nationality;
        Gender = gender;
    }

    /**
     * Sets FirstName and LastName instead of Name and adds uniqueid last. Unlike the first
     * constructor, password comes before dateofbirth, so moving a call from one constructor to the
     * other needs those arguments reordered.
     */
    public UserRegistrationReq(String firstname, String lastname, String email, String countryCode, String mobileno, String password, String dateofbirth, String datafrom, String firebaseToken, String notification, String nationality, String gender, String uniqueid) {
        this.FirstName = firstname;
        this.LastName = lastname;
        this.EmailId = email;
        this.CountryCode = countryCode;
        this.MobileNo = mobileno;
        this.Password = password;
        this.dateofBirth = dateofbirth;
        this.DataFrom = datafrom;
        this.FireBaseToken = firebaseToken;
        this.Notification = notification;
        this.Nationality = nationality;
        this.Gender = gender;
        this.UniqueId = uniqueid;
    }

    /**
     * getCaptchaResponse and setCaptchaResponse read and write the Token field; no constructor
     * sets it, so it is null until the setter runs.
     */
    public String getCaptchaResponse() {
        return Token;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getRecaptchaSiteKey() {
        return RecaptchaSiteKey;
    }

    public void setCaptchaResponse(String captchaResponse) {
        this.Token = captchaResponse;
    }

    public void setProjectId(String projectId) {
        this.ProjectId = projectId;
    }

    public void setRecaptchaSiteKey(String recaptchaSiteKey) {
        this.RecaptchaSiteKey = recaptchaSiteKey;
    }
}
