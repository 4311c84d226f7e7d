/*
 * Maps the nonce, timestamp and requesting package name of an integrity request. The timestamp is
 * read as a string, not a number, and no accessors exist.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDetails {

    @SerializedName("nonce")
    @Expose
    private String nonce;
    @SerializedName("timestampMillis")
    @Expose
    private String timestampMillis;
    @SerializedName("requestPackageName")
    @Expose
    private String requestPackageName;


}
