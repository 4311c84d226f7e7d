package com.briralio.gcapp.screens.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * Robolectric runs this in place of MyApplication (its "Test" name convention). A device always
 * has the app's signing certificate, which MyApplication logs at start; Robolectric's package has
 * none, so this gives it one before MyApplication starts.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x01})};
        super.onCreate();
    }
}
