/*
 * Maps the decoded attestation payload onto Java fields by @SerializedName. The class exposes only
 * isBasicIntegrity.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttestationPayload {

    @SerializedName("nonce")
    String nonce;
    /**
     * A primitive field, so it keeps 0 when the key is missing. The boolean fields below likewise
     * keep false.
     */
    @SerializedName("timestampMs")
    long timestampMs;
    @SerializedName("apkPackageName")
    String apkPackageName;
    @SerializedName("apkCertificateDigestSha256")
    List<String> apkCertificateDigests;
    @SerializedName("apkDigestSha256")
    String apkDigest;
    @SerializedName("ctsProfileMatch")
    boolean ctsProfileMatch;
    @SerializedName("basicIntegrity")
    boolean basicIntegrity;


    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }
}
