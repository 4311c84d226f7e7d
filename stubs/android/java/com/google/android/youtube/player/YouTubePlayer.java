// A stand-in for YouTubePlayer of the YouTube Android Player API, because that library is not
// served here. No player is ever made (YouTubePlayerView reports a failed initialization), so
// these are the members the app calls, with nothing behind them. The failure result is the app's
// own copy of YouTubeInitializationResult, app.status.ServiceStatusCode.
package com.google.android.youtube.player;

import app.status.ServiceStatusCode;

public interface YouTubePlayer {

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, ServiceStatusCode result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void setFullscreenControlFlags(int flags);

    void addFullscreenControlFlag(int flag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void loadVideo(String videoId);

    void seekToMillis(int millis);

    int getCurrentTimeMillis();

    void setFullscreen(boolean fullscreen);

    void pause();

    void release();
}
