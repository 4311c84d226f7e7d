/*
 * Carries a voucher number, country, booking info id and user id for a payment check; the
 * constructor sets all four fields, and there are no accessors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ValidatePaymentReq {
    private String userid;
    private String voucherno;
    private String countryid;
    private String bookinginfoid;


    /**
     * Takes the voucher number first and the user id last, while the fields are declared starting
     * with userid.
     */
    public ValidatePaymentReq(String vouchernumber, String countryid, String bookinginfoid, String usserid) {
        this.bookinginfoid = bookinginfoid;
        this.countryid = countryid;
        this.userid = usserid;
        this.voucherno = vouchernumber;
    }
}
