package com.briralio.gcapp.screens.helper_classes;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import app.util.UserSession;

import tasks.OnCompleteListener;
import tasks.Task;

public class PushKitHelper {


    public static void savePushtoken(final Context mContext){
        FirebaseMessaging.f().h().c(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.r()) {
                    return;
                }

                // Get new FCM registration token
                String token = task.n();
                UserSession.setPushToken(token, mContext);
             }
        });
    }
}
