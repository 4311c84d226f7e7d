/*
 * Carries only the status block of a password update reply.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class UpdatePasswordResponse {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
