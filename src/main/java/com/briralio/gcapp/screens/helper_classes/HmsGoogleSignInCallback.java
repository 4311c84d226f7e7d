package com.briralio.gcapp.screens.helper_classes;

import util.SocialUser;

/**
 * Receives the signed-in user's details as a SocialUser.
 */
public interface HmsGoogleSignInCallback {
    void sendSocialMediaData(SocialUser socialUser);
}
