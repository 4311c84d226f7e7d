/*
 * Serializable pair of strings, a type and a social id, stored and returned unchanged by plain
 * accessors with no JSON annotations.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;

public class ProfileSmudResponse implements Serializable {
    String Type;
    String Socialid;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getSocialid() {
        return Socialid;
    }

    public void setSocialid(String Socialid) {
        this.Socialid = Socialid;
    }
}
