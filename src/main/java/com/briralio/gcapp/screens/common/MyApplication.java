/*
 * Application class that keeps a static reference to itself and picks the app's base URL at
 * startup. onCreate sets the instance, registers the activity tracker, starts crash reporting and
 * events, logs signing key hashes, sets an empty StrictMode VM policy and finally stores
 * resolveBaseUrl's result. Before onCreate, getBaseUrl gives the default URL and the instance
 * getters return null.
 */
package com.briralio.gcapp.screens.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.util.Base64;

import androidx.multidex.MultiDex;
import app.promotion.ActivityTracker;
import app.util.AppLogger;
import app.util.AppState;

import com.briralio.gcapp.screens.helper_classes.CheckService;
import com.briralio.gcapp.screens.helper_classes.CrashlyticsHelper;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyApplication extends Application {

    private static MyApplication instance;

    static String baseUrl = AppState.defaultBaseUrl;

    CrashlyticsHelper crashlyticsHelper;

    /**
     * Returns the service URL when CheckService reports the service available, else the default.
     * It reads the static instance, so it works only after onCreate has set it.
     */
    public static String resolveBaseUrl() {
        if (CheckService.isServiceAvailable(MyApplication.getInstance().getApplicationContext())) {
            return AppState.serviceBaseUrl;

        } else {
            return AppState.defaultBaseUrl;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during the
        // rest of startup.
        MultiDex.install(this);
    }

    /**
     * Each signing certificate is hashed with the SHA digest and logged in Base64. A missing
     * package or digest ends the loop silently.
     */
    public void logKeyHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.briralio.gcapp.screens",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                AppLogger.debug("KeyHash:", hash);
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Key hash logging is optional; failures are ignored
        }
    }

    @Override
    public void onCreate() {

        // Set first so EventsHelper.init and resolveBaseUrl get a non-null context.
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        crashlyticsHelper = new CrashlyticsHelper();
        crashlyticsHelper.init();
        EventsHelper.init(getAppContext());

        logKeyHashes();

        // A builder with no options set yields a VM policy that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        baseUrl = resolveBaseUrl();

    }

    public static Context getAppContext() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
