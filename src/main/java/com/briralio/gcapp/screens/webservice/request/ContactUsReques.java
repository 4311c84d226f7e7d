/*
 * Bundles eight strings, set only by the constructor: name, country code, mobile number, email,
 * country id and name, cinema id and a feedback message.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ContactUsReques {

    String Cinemaid;
    String CountryCode;
    String Countryid;
    String CountryName;
    String Emailid;
    String feedbackmsg;
    String MobileNo;
    String Name;
    /**
     * The arguments arrive in a different order from the field declarations, and each one is
     * stored in the field of the same name.
     */
    public ContactUsReques(String Name, String CountryCode, String MobileNo, String Emailid, String Countryid, String CountryName, String Cinemaid, String feedbackmsg)
    {
        this.Cinemaid=Cinemaid;
        this.CountryCode=CountryCode;
        this.Countryid=Countryid;
        this.CountryName=CountryName;
        this.Emailid=Emailid;
        this.feedbackmsg=feedbackmsg;
        this.MobileNo=MobileNo;
        this.Name=Name;
    }

}
