/*
 * Thin static wrappers around the FirebaseCrashlytics singleton that log exceptions and messages
 * and tag reports with the user's id, name and email. The lazily created instance exists only to
 * call init, which turns collection on.
 */
package com.briralio.gcapp.screens.helper_classes;

import com.facebook.FacebookException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsHelper {
    private static CrashlyticsHelper crashlyticsHelperInstance;

    public static void logException(FacebookException exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void setUserIdentifier(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public static void setUserName(String userName) {
        // Name and email are stored as custom keys, attached to crash reports sent after they are
        // set.
        FirebaseCrashlytics.getInstance().setCustomKey("User's Name", userName);
    }

    public static void setUserEmail(String userEmail) {
        FirebaseCrashlytics.getInstance().setCustomKey("User's Email ID", userEmail);
    }

    public static CrashlyticsHelper getInstance() {
        if (crashlyticsHelperInstance == null) {
            crashlyticsHelperInstance = new CrashlyticsHelper();
        }

        return crashlyticsHelperInstance;
    }

    public void init() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

}
