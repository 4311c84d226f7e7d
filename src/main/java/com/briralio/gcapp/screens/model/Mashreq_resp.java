/*
 * Card check reply holding only a Status; MashreqOffer reads its id, description and title, and
 * treats a null status as a failure.
 */
package com.briralio.gcapp.screens.model;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class Mashreq_resp {
    Status status;


    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
