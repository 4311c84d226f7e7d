/*
 * Top-level Gson model of an integrity response. It ties the request details, app integrity,
 * device integrity and account licensing sections to their JSON keys. Only the device section has
 * a getter.
 */
package com.briralio.gcapp.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntegrityResponse {

    @SerializedName("requestDetails")
    @Expose
    private RequestDetails requestDetails;
    @SerializedName("appIntegrity")
    @Expose
    private AppIntegrity appIntegrity;
    @SerializedName("deviceIntegrity")
    @Expose
    private DeviceIntegrity deviceIntegrity;
    @SerializedName("accountDetails")
    @Expose
    private LicensingDetails accountDetails;


    /**
     * Returns null when the response had no deviceIntegrity object.
     */
    public DeviceIntegrity getDeviceIntegrity() {
        return deviceIntegrity;
    }


}
