/*
 * Asks Firebase Messaging for the current registration token and, when the asynchronous task
 * succeeds, stores it in UserSession for the given context; a failed task stores nothing.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import app.util.UserSession;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PushKitHelper {


    public static void savePushtoken(final Context mContext){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                UserSession.setPushToken(token, mContext);
             }
        });
    }
}
