/*
 * Wraps one user id string, set only by the constructor.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ProfileRequest {

    public ProfileRequest(String UserId) {
        this.UserId = UserId;
    }

    String UserId;
}
