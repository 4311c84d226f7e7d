/*
 * Maps the appLicensingVerdict JSON string to a private field that has no accessor.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicensingDetails {

    @SerializedName("appLicensingVerdict")
    @Expose
    private String licensingVerdict;

}
