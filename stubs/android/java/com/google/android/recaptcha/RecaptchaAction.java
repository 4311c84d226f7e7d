// A stand-in for RecaptchaAction of the reCAPTCHA Enterprise Android SDK, because reCAPTCHA is a
// service that cannot be had here.
package com.google.android.recaptcha;

public final class RecaptchaAction {

    public static final RecaptchaAction LOGIN = new RecaptchaAction();
}
