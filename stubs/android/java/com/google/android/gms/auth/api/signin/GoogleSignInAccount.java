// A stand-in for GoogleSignInAccount of Google Play services (play-services-auth), because Google
// sign-in is a service that cannot be had here.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id, email, displayName, givenName, familyName;
    private final Uri photoUrl;

    /**
     * Public only in this stub, so a test can build an account for GoogleSignIn.answerNextSignIn;
     * the library gives accounts only through sign-in.
     */
    public GoogleSignInAccount(String id, String email, String displayName, String givenName,
                               String familyName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
