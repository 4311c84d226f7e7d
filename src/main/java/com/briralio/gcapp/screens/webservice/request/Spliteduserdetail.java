/*
 * One entry in SplitUserReq's list, holding a person's name, country code, mobile number and their
 * share of tickets, each set and read through plain accessors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class Spliteduserdetail {
    private String CountryCode;
    private String MobileNo;
    private String Name;
    /**
     * A ticket count stored as a string; no code here ties it to TotalTicket or RemainingTicket in
     * SplitUserReq.
     */
    private String SplitTicket;

    public String getCountryCode() {
        return CountryCode;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getSplitTicket() {
        return SplitTicket;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSplitTicket(String splitTicket) {
        SplitTicket = splitTicket;
    }
}
