// A stand-in for LoginBehavior of the Facebook Android SDK, because the Facebook service cannot be
// had here.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
