/*
 * Carries a user's push token with a device type and a unique id, using Gson annotations to fix
 * the JSON key of each field.
 */
package com.briralio.gcapp.screens.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePushTokenRequest {

    @SerializedName("PushToken")
    @Expose
    private String pushToken;
    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * Serialized under the key DataFrom, not deviceTypeId, so renaming the Java field leaves the
     * JSON unchanged, while editing this annotation changes it.
     */
    @SerializedName("DataFrom")
    @Expose
    private String deviceTypeId;
    @SerializedName("UniqueId")
    @Expose
    private String uniqueId;

    /**
     * Takes its arguments in the order userId, deviceTypeId, pushToken, uniqueId, which differs
     * from the order the fields are declared in.
     */
    public UpdatePushTokenRequest(String userId, String deviceTypeId,String pushToken,String uniqueId) {

        this.userId = userId;
        this.deviceTypeId = deviceTypeId;
        this.pushToken = pushToken;
        this.uniqueId = uniqueId;
    }


    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
