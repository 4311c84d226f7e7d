package com.briralio.gcapp.screens.webservice.response;

/**
 * The status block of GetExpiryPoints, under the key status.
 */
public class Status1 {
    String Id,Title,Description;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }
}
