/*
 * Stand-in for SafetyNet's attestation response type, because play-services-safetynet is not
 * served on Maven Central and its service needs Google Play services. Nothing here makes one.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    abstract class AttestationResponse {

        public abstract String getJwsResult();
    }
}
