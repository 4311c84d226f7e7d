/*
 * Stand-in for the Facebook SDK's login manager: the SDK is a sign-in service that cannot be had
 * here. No Facebook account is ever signed in, so logging out has nothing to end.
 */
package com.facebook.login;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
