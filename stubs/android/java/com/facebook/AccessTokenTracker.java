// A stand-in for AccessTokenTracker of the Facebook Android SDK, because the Facebook service
// cannot be had here. Token changes are not reported.
package com.facebook;

public abstract class AccessTokenTracker {

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
