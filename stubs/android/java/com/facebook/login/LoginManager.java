// A stand-in for LoginManager of the Facebook Android SDK, because the Facebook service cannot be
// had here. Like a user who closes the Facebook dialog, it answers every log-in as cancelled,
// unless a test has handed it a user with answerNextLogIn.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private JSONObject nextUser;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /**
     * Stand-in only: the Graph API "me" object (id, first_name, last_name, email, ...) of the user
     * who accepts the next log-in.
     */
    public void answerNextLogIn(JSONObject graphUser) {
        nextUser = graphUser;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        JSONObject user = nextUser;
        nextUser = null;
        if (user == null) {
            callback.onCancel();
            return;
        }
        AccessToken accessToken = new AccessToken(user);
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(new Profile(user.optString("first_name") + " " + user.optString("last_name")));
        callback.onSuccess(new LoginResult(accessToken));
    }
}
