// A stand-in for YouTubePlayerView of the YouTube Android Player API, because that library (and
// the YouTube app service behind it) is not available here: initialization always fails with
// SERVICE_MISSING, so callers take their own fallback.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.status.ServiceStatusCode;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, ServiceStatusCode.SERVICE_MISSING);
    }
}
