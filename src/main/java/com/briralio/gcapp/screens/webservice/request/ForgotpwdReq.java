/*
 * Carries one email id string, which the constructor sets once; no accessor exposes it.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ForgotpwdReq {

    String EmailId;

    public ForgotpwdReq(String emailId) {
        EmailId = emailId;
    }
}
