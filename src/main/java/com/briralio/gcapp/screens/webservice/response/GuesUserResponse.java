/*
 * Carries the answer to a guest-user request: a Status plus the issued UserId and Token as
 * strings, each null until filled, with plain accessors and no checks.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;

public class GuesUserResponse implements Serializable {
    Status status;
    String UserId,Token;

    public Status getStatus() {
        return status;
    }

    public String getToken() {
        return Token;
    }

    public String getUserId() {
        return UserId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
