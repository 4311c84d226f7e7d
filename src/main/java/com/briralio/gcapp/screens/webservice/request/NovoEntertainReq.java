/*
 * Mutable holder for a booking info id, card number and pin, each a string with a getter and
 * setter. With only the implicit constructor, all three start null until set.
 */
package com.briralio.gcapp.screens.webservice.request;

public class NovoEntertainReq {


    String BookingInfoId;

    String CardNumber;
    String Pin;

    public String getBookingInfoId() {
        return BookingInfoId;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public String getPin() {
        return Pin;
    }

    public void setBookingInfoId(String bookingInfoId) {
        BookingInfoId = bookingInfoId;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setPin(String pin) {
        Pin = pin;
    }
}
