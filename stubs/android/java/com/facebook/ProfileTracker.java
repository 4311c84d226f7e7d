// A stand-in for ProfileTracker of the Facebook Android SDK, because the Facebook service cannot
// be had here. Profile changes are not reported.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
