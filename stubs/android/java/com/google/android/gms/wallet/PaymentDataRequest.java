// A stand-in for play-services-wallet's PaymentDataRequest, because Google Pay is a billing
// service that cannot be had here.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
