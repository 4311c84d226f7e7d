/*
 * Wraps Google Sign-In around one shared static client. googleSignInInit must run first to build
 * the client, which requests the email. signIn then launches the sign-in screen from a fragment,
 * and processData turns the result Intent that comes back under the given request code into an
 * AccountDetailModel. signOut uses the same client and does nothing if it was never built.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import com.google.android.gms.common.api.ApiException;

import app.util.AccountDetailModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AuthHelper {
    /**
     * Set only by googleSignInInit; signIn uses it without a null check.
     */
    private static GoogleSignInClient mGoogleSignInClient;

    public static void googleSignInInit(AppCompatActivity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    public static AccountDetailModel processData(Intent data, Context context) {
        // The task is read synchronously with getResult, since the result Intent already carries
        // the outcome.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        AccountDetailModel mSocialMedia;
        try {
            // A failed or cancelled sign-in surfaces as ApiException, which makes this method
            // return null, so callers must handle null.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            mSocialMedia = new AccountDetailModel(account.getDisplayName(), account.getPhotoUrl(), account.getEmail(),
                    account.getId(), account.getGivenName(), account.getFamilyName());

            return mSocialMedia;
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void signIn(Fragment fragment, Context context, int googleSignInRequestCode, HmsGoogleSignInCallback callback) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The activity result is delivered to this fragment's onActivityResult under
        // googleSignInRequestCode.
        fragment.startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    public void signOut() {
        if (mGoogleSignInClient == null) {
            return;
        }
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });
    }
}
