/*
 * Carries the result of a redeem check: a Status, a booking info id, a cinema id, a voucher code,
 * and the user's country code, mobile number, email and name. It is Serializable, and every field
 * is package-private with unchecked get/set pairs, so values arrive and leave exactly as assigned.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;

public class VerifyRedeemResponse implements Serializable
{
    Status status;
    /**
     * bookinginfoid is all lower case, unlike the capitalised fields here, so its accessors are
     * getBookinginfoid and setBookinginfoid.
     */
    String bookinginfoid;
    String CinemaID;
    String VoucherCode;
    /**
     * CountryCode and UserMobileNo are kept in separate fields, and nothing here joins them into
     * one number.
     */
    String CountryCode;
    String UserMobileNo;
    String UserEmailId;
    String UserName;

    public String getBookinginfoid() {
        return bookinginfoid;
    }

    public String getCinemaID() {
        return CinemaID;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getUserEmailId() {
        return UserEmailId;
    }

    public String getUserMobileNo() {
        return UserMobileNo;
    }

    public String getUserName() {
        return UserName;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setBookinginfoid(String bookinginfoid) {
        this.bookinginfoid = bookinginfoid;
    }

    public void setCinemaID(String cinemaID) {
        CinemaID = cinemaID;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUserEmailId(String userEmailId) {
        UserEmailId = userEmailId;
    }

    public void setUserMobileNo(String userMobileNo) {
        UserMobileNo = userMobileNo;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }
}
