// A stand-in for FacebookException of the Facebook Android SDK, because the Facebook service
// cannot be had here.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
