/*
 * Stand-in for Google Play services location, because the served library needs the Google Play
 * services app on the device. See FusedLocationProviderClient for what it reports.
 */
package com.google.android.gms.location;

/**
 * The stand-in reports whichever fix it was given, so priority and intervals change nothing.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
