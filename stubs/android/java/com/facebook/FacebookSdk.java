/*
 * Stand-in for the Facebook SDK's entry point: the SDK is a sign-in service that cannot be had
 * here. It only keeps the application context it is given.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
