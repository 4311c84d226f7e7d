/*
 * Holds the signed attestation string read from the signedAttestation JSON key.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.SerializedName;

public class AttestationResult {

    @SerializedName("signedAttestation")
    public String signedAttestation;
}
