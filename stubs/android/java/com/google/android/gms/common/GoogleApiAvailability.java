// A stand-in for GoogleApiAvailability of Google Play services (play-services-base), because
// Google Play services are not on this device: it answers SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    /** ConnectionResult.SERVICE_MISSING */
    private static final int SERVICE_MISSING = 1;

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
