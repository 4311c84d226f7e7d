/*
 * Checks whether Google Play services are available on the device by comparing the
 * GoogleApiAvailability result code with success.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class CheckService {
    public static boolean isGoogleApiAvailable(Context context) {
        GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
        int mResultCode = mGoogleApiAvailability.isGooglePlayServicesAvailable(context);
        // 0 means the services are available
        return mResultCode == 0;
    }

    public static boolean isServiceAvailable(Context context) {
        return false;
    }
}
