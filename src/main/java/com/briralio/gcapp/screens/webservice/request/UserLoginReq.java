/*
 * Carries login credentials with a messaging token and a source value; there are no accessors,
 * only two constructors.
 */
package com.briralio.gcapp.screens.webservice.request;

public class UserLoginReq {
    String EmailId, Password,  FireBaseToken,DataFrom,UniqueId;

    public UserLoginReq(String emailId, String password, String fireBaseToken, String dataFrom) {
        EmailId = emailId;
        Password = password;

        FireBaseToken = fireBaseToken;
        DataFrom = dataFrom;
    }

    /**
     * Takes the unique id as its first argument, whereas the four-argument constructor leaves
     * UniqueId null.
     */
    public UserLoginReq(String uniqueid,String emailId, String password, String fireBaseToken, String dataFrom) {
        EmailId = emailId;
        Password = password;
        FireBaseToken = fireBaseToken;
        DataFrom = dataFrom;
        UniqueId = uniqueid;
    }
}
