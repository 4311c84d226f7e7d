/*
 * Gson model of the app section of an integrity verdict. It maps the recognition verdict, package
 * name, version code and certificate digest list to JSON keys. It declares no accessors.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppIntegrity {

    @SerializedName("appRecognitionVerdict")
    @Expose
    private String recognitionVerdict;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    @SerializedName("versionCode")
    @Expose
    private String versionCode;
    /**
     * The JSON key is singular but holds a list; the field is null when the key is absent.
     */
    @SerializedName("certificateSha256Digest")
    @Expose
    private List<String> certificateSha256Digests = null;

}
