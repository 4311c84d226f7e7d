// A stand-in for Recaptcha of the reCAPTCHA Enterprise Android SDK, because reCAPTCHA is a
// service that cannot be had here. Its client passes every check with a fixed token.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.<RecaptchaTasksClient>forResult(new RecaptchaTasksClient() {
            @Override
            public Task<String> executeTask(RecaptchaAction action) {
                return Tasks.forResult("recaptcha-token");
            }
        });
    }
}
