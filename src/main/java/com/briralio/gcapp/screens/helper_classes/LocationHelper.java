/*
 * Gets one location fix through the fused location provider and saves it to UserSession as
 * "lat~lng". getInstance must be called with an Activity, because it casts the context, and init
 * must create the location client before getLocation runs. The callback, request, client and
 * singleton are static and shared by every caller. getLocation either checks the settings silently
 * and requests updates only if they already pass, or goes through statusCheck, which can ask the
 * user to fix the settings in a system dialog.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.util.UserSession;

public class LocationHelper {
    private static FusedLocationProviderClient mFusedLocationClient;
    private static LocationCallback locationCallback;
    private static LocationRequest locationRequest;
    private static SettingsClient mSettingsClient;
    private static LocationHelper locationHelperInstance;
    /**
     * Replaced on every getInstance call, so it always holds the Activity from the latest call.
     */
    public static Activity mActivity;

    public static LocationHelper getInstance(Context context) {
        // The settings client is also rebuilt from the newest context on each call, while the
        // callback and request below are created only once.
        mActivity = (Activity) context;
        mSettingsClient = LocationServices.getSettingsClient(context);
        if (locationHelperInstance == null) {
            locationHelperInstance = new LocationHelper();
        }
        if (locationCallback == null) {
            // This callback keeps the application context of the first getInstance call and saves
            // through it on every later result.
            final Context appContext = context.getApplicationContext();
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // The last location in the result is kept; for example, 25.2 and 55.3 are
                    // saved as "25.2~55.3" using Java's default double-to-text conversion.
                    Location location = locationResult.getLastLocation();
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    UserSession.saveLastLocation(appContext, lat + "~" + lng);
                    // The callback removes itself after the first result, so each request yields a
                    // single saved fix and another getLocation call is needed for a newer one.
                    if (locationCallback != null)
                        mFusedLocationClient.removeLocationUpdates(locationCallback);
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                }
            };
        }

        if (locationRequest == null) {
            // High accuracy, an update every 10,000 ms and none faster than every 1,000 ms;
            // because the callback stops updates after its first result, these intervals matter
            // only until that first fix.
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(10 * 1000)
                    .setFastestInterval(1000);
        }

        return locationHelperInstance;
    }

    private void requestLocationUpdatesWithCallback() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            LocationSettingsRequest locationSettingsRequest = builder.build();

            // Only the success path requests updates; if the settings are not satisfied, nothing
            // happens and no dialog is shown.
            mSettingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(
                    new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    public void getLocation(boolean hasTriedToSettings) {
        // With true, statusCheck runs against the Activity stored by the latest getInstance call.
        if (hasTriedToSettings)
            statusCheck(mActivity);
        else
            requestLocationUpdatesWithCallback();
    }

    public void statusCheck(final Activity activityContext) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        mSettingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    // Once the settings pass, updates are requested here, and after that request
                    // succeeds, requestLocationUpdatesWithCallback checks the settings again and
                    // requests once more with the same callback.
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // All location settings are satisfied.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper()).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                requestLocationUpdatesWithCallback();
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Every failure is cast to ApiException, and only status 6 is acted on;
                        // any other code ends without effect.
                        int statusCode = ((ApiException) exception).getStatusCode();
                        switch (statusCode) {
                            // Resolution required: location settings are not satisfied, but this can be fixed
                            // by showing the user a dialog.
                            case 6:
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    ResolvableApiException rae = (ResolvableApiException) exception;
                                    // The user's answer comes back to this activity's
                                    // onActivityResult under request code 1942.
                                    rae.startResolutionForResult(activityContext, 1942);
                                } catch (IntentSender.SendIntentException sie) {
                                    // Ignore the error.
                                }
                                break;
                        }
                    }
                });
    }

    public void removeLocationUpdates() {

    }

    /**
     * Must run before any update request, since both request paths and the callback use this
     * client.
     */
    public void init(Context context) {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }
}
