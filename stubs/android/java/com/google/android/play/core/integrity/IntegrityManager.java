/*
 * Stand-in for Play Integrity, because its library is not served on Maven Central and its service
 * needs the Play Store app. See IntegrityManager for what it answers.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A device without the Play Store gets no token: every request fails, unless a test's own
 * setToken call gave the service a token to answer with.
 */
public class IntegrityManager {

    private static String token;

    IntegrityManager() {
    }

    public static void setToken(String integrityToken) {
        token = integrityToken;
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        if (token == null) {
            return Tasks.forException(new Exception("Integrity API is not available: no Play Store"));
        }
        return Tasks.forResult(new IntegrityTokenResponse(token));
    }
}
