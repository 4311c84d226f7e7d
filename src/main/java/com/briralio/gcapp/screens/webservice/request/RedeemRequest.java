/*
 * Carries one booking info id string, which the constructor sets once.
 */
package com.briralio.gcapp.screens.webservice.request;

public class RedeemRequest {

    String bookinginfoid;

    public RedeemRequest(String bookinginfoid) {
        this.bookinginfoid = bookinginfoid;
    }
}
