/*
 * Holds name, email id, mobile number, country code and a DataFrom string, each set by the
 * constructor in declaration order.
 */
package com.briralio.gcapp.screens.webservice.request;

public class GuestloginReq {
    String Name;
    String EmailId;
    String MobileNo;
    String CountryCode;
    String DataFrom;

    public GuestloginReq(String name, String emailId, String mobileNo, String countryCode, String dataFrom) {
        Name = name;
        EmailId = emailId;
        MobileNo = mobileNo;
        CountryCode = countryCode;
        DataFrom = dataFrom;
    }
}
