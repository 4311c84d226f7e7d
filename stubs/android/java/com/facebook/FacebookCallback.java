// A stand-in for FacebookCallback of the Facebook Android SDK, because the Facebook service
// cannot be had here.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
