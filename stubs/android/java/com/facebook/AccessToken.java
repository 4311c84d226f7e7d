// A stand-in for AccessToken of the Facebook Android SDK, because the Facebook service cannot be
// had here. The token carries the Graph API user it was issued for, which GraphRequest answers with.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private static AccessToken current;

    final JSONObject graphUser;

    public AccessToken(JSONObject graphUser) {
        this.graphUser = graphUser;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return false;
    }
}
