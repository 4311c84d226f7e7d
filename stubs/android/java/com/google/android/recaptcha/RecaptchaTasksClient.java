// A stand-in for RecaptchaTasksClient of the reCAPTCHA Enterprise Android SDK, because reCAPTCHA
// is a service that cannot be had here.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {

    Task<String> executeTask(RecaptchaAction action);
}
