/*
 * Has the same constructor shape as ValidatePaymentReq, but stores the voucher number in a field
 * named voucher rather than voucherno; the constructor sets all four fields, and there are no
 * accessors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ValidateVoucherReq {
    private String userid;
    private String voucher;
    private String countryid;
    private String bookinginfoid;


    public ValidateVoucherReq(String vouchernumber, String countryid, String bookinginfoid, String usserid) {
        this.bookinginfoid = bookinginfoid;
        this.countryid = countryid;
        this.userid = usserid;
        this.voucher = vouchernumber;
    }
}
