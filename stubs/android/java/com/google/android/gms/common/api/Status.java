// A stand-in for play-services-basement's Status, because the Google Pay stand-in
// (AutoResolveHelper) answers with it and the real Google Play services cannot be had here.
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
