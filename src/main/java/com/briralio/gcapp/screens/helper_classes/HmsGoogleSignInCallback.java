package com.briralio.gcapp.screens.helper_classes;

import app.util.AccountDetailModel;

/**
 * Receives the signed-in user's details as an AccountDetailModel.
 */
public interface HmsGoogleSignInCallback {
    void sendSocialMediaData(AccountDetailModel socialUser);
}
