/*
 * Stand-in for Play Integrity, because its library is not served on Maven Central and its service
 * needs the Play Store app. See IntegrityManager for what it answers.
 */
package com.google.android.play.core.integrity;

public class IntegrityTokenResponse {

    private final String token;

    IntegrityTokenResponse(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
