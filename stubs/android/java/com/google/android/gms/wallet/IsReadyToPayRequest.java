// A stand-in for play-services-wallet's IsReadyToPayRequest, because Google Pay is a billing
// service that cannot be had here.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
