/*
 * Stand-in for Play Integrity, because its library is not served on Maven Central and its service
 * needs the Play Store app. See IntegrityManager for what it answers.
 */
package com.google.android.play.core.integrity;

import android.content.Context;

public class IntegrityManagerFactory {

    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
