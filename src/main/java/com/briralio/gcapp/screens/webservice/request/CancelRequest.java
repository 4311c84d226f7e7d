/*
 * Carries one user session id string, fixed at construction, with no accessors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class CancelRequest {

    String UserSessionID;

    public CancelRequest(String userSessionID) {
        UserSessionID = userSessionID;
    }
}
