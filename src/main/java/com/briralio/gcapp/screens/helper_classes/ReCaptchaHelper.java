/*
 * Wraps the reCAPTCHA tasks client. initializeReCaptcha obtains a client for the site key, keeps
 * it in a static field and immediately runs the LOGIN action. The LOGIN token goes to the
 * callback's onWarning and each error message to onInfo, so callers treat those two methods as
 * success and failure.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.app.Activity;
import android.app.Application;

import app.promotion.MessageCallback;

import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class ReCaptchaHelper {
    /**
     * Null until initializeReCaptcha succeeds; executeLoginAction needs it set first.
     */
    private static RecaptchaTasksClient recaptchaTasksClient;

    public static void executeLoginAction(final Activity activity, final MessageCallback captchaSuccessFailureCallback) {
        recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN)
                .addOnSuccessListener(activity, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        captchaSuccessFailureCallback.onWarning(token);
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        captchaSuccessFailureCallback.onInfo(e.getMessage());
                    }
                });
    }

    public static void initializeReCaptcha(Application application, String captchaKey, final Activity activity, final MessageCallback captchaSuccessFailureCallback) {
        Recaptcha.getTasksClient(application, captchaKey)
                .addOnSuccessListener(new OnSuccessListener<RecaptchaTasksClient>() {
                    @Override
                    public void onSuccess(RecaptchaTasksClient client) {
                        // Stored before use so later executeLoginAction calls reuse this client
                        // without initialising again.
                        recaptchaTasksClient = client;
                        executeLoginAction(activity, captchaSuccessFailureCallback);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        captchaSuccessFailureCallback.onInfo(e.getMessage());
                    }
                });
    }
}
