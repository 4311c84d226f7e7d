/*
 * Maps a logout reply with Gson: each field's @SerializedName gives its JSON key, and @Expose
 * marks it for Gson instances built to include only exposed fields.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class LogoutResponse {

    /**
     * The two ids are typed Object, so Gson fills them with whatever JSON type arrives, such as a
     * String, a Double for a number, or null. Callers must check the runtime type before use.
     */
    @SerializedName("ApplicationLoginId")
    @Expose
    private Object applicationLoginId;
    @SerializedName("UserId")
    @Expose
    private Object userId;
    @SerializedName("status")
    @Expose
    private Status status;

    public Object getApplicationLoginId() {
        return applicationLoginId;
    }

    public void setApplicationLoginId(Object applicationLoginId) {
        this.applicationLoginId = applicationLoginId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
