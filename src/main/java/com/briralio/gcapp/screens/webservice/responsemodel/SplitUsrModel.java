/*
 * Holds one user entry: URL path, flag, name, QR image, phone country code, mobile number and
 * split ticket value. All of these are plain strings with getters and setters.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

public class SplitUsrModel {
    String UrlPath;
    String CountryFlag;
    String Name;
    String QrCodeimg;
    /**
     * Country code and mobile number are stored apart, and nothing here joins them.
     */
    String CountryCode;
    String MobileNo;
    /**
     * Kept as a string like the rest; no parsing or validation happens in this class.
     */
    String SplitTicket;


    public String getCountryCode() {
        return CountryCode;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getUrlPath() {
        return UrlPath;
    }

    public String getCountryFlag() {
        return CountryFlag;
    }

    public String getName() {
        return Name;
    }

    public String getQrCodeimg() {
        return QrCodeimg;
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

    public void setUrlPath(String urlPath) {
        UrlPath = urlPath;
    }

    public void setCountryFlag(String countryFlag) {
        CountryFlag = countryFlag;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQrCodeimg(String qrCodeimg) {
        QrCodeimg = qrCodeimg;
    }

    public void setSplitTicket(String splitTicket) {
        SplitTicket = splitTicket;
    }
}
