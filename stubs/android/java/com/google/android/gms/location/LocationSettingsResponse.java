/*
 * Stand-in for Google Play services location, because the served library needs the Google Play
 * services app on the device. See FusedLocationProviderClient for what it reports.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
