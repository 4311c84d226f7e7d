/*
 * Stand-in for Firebase Analytics, which needs Google's servers and is not served on Maven
 * Central. Each event is written to the platform log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /**
     * Kept only in memory and true again at each start, whereas Firebase persists this setting
     * across app launches.
     */
    private boolean collectionEnabled = true;

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String INDEX = "index";
        public static final String ITEMS = "items";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String QUANTITY = "quantity";
        public static final String TAX = "tax";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i(TAG, name + " " + params);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Empty in this stub, whereas Firebase ends a session after this much inactivity.
     */
    public void setSessionTimeoutDuration(long milliseconds) {
    }
}
