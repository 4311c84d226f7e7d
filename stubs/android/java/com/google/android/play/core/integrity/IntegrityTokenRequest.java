/*
 * Stand-in for Play Integrity, because its library is not served on Maven Central and its service
 * needs the Play Store app. See IntegrityManager for what it answers.
 */
package com.google.android.play.core.integrity;

/**
 * The stand-in's answer does not depend on the nonce, so the nonce is not kept.
 */
public class IntegrityTokenRequest {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setNonce(String nonce) {
            return this;
        }

        public IntegrityTokenRequest build() {
            return new IntegrityTokenRequest();
        }
    }
}
