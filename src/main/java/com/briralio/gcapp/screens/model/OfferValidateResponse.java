/*
 * Carries only the status block returned by an offer validation.
 */
package com.briralio.gcapp.screens.model;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class OfferValidateResponse {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
