/*
 * Carries a user id, application login id and device type id for logout, and Gson maps each field
 * to a capitalised JSON key.
 */
package com.briralio.gcapp.screens.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLogoutRequest {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("ApplicationLoginId")
    @Expose
    private String applicationLoginId;
    @SerializedName("DeviceTypeId")
    @Expose
    private String deviceTypeId;

    public UserLogoutRequest(String userId, String applicationLoginId, String deviceTypeId) {
        // Explicit super() has the same effect as the implicit call Java would insert; the three
        // arguments are then stored as given.
        super();
        this.userId = userId;
        this.applicationLoginId = applicationLoginId;
        this.deviceTypeId = deviceTypeId;
    }


    public String getApplicationLoginId() {
        return applicationLoginId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setApplicationLoginId(String applicationLoginId) {
        this.applicationLoginId = applicationLoginId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
