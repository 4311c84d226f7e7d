/*
 * Stand-in for Google Play services location, because the served library needs the Google Play
 * services app on the device. See FusedLocationProviderClient for what it reports.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private static final FusedLocationProviderClient fusedLocationClient = new FusedLocationProviderClient();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fusedLocationClient;
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
