/*
 * Carries only the status block returned for a push token update.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class UpdatePushTokenResponse {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
