/*
 * Stand-in for the Facebook SDK's exception type: the SDK is a sign-in service that cannot be had
 * here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
