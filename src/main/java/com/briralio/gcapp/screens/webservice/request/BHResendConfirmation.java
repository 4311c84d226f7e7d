/*
 * Holds a booking info id and a flag, both strings that only the constructor sets.
 */
package com.briralio.gcapp.screens.webservice.request;

public class BHResendConfirmation {

    public BHResendConfirmation(String Bookinginfoid, String Flag) {
        this.Bookinginfoid = Bookinginfoid;
        this.Flag = Flag;
    }


    String Bookinginfoid;
    String Flag;
}
