// A stand-in for FacebookSdk of the Facebook Android SDK (facebook-core), because the Facebook
// service cannot be had here. The real SDK initialises itself when the app starts, so its
// application context is the app's own.
package com.facebook;

import android.content.Context;

import com.briralio.gcapp.screens.common.MyApplication;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }

    public static Context getApplicationContext() {
        return MyApplication.getAppContext();
    }
}
