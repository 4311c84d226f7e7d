/*
 * Plays a video whose link arrives in the launching intent under KEY_VIDEO_ID, using the YouTube
 * player view, and shows a WebView page in its place when the player cannot start. onCreate reads
 * the link and any saved position, then starts player initialization. The library answers through
 * onInitializationSuccess or onInitializationFailure, which decide which of the two views is
 * visible. The position saved in onSaveInstanceState comes back through onCreate so a restored
 * player can seek to it. The fullscreen state kept by the player listener steers onBackPressed,
 * and onDestroy releases the player.
 */
package com.briralio.gcapp.screens.screenActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.briralio.gcapp.screens.R;

import java.io.IOException;
import java.io.InputStream;

import app.status.ServiceStatusCode;

public class YoutubeActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Bundle key for the playback position in milliseconds, written in onSaveInstanceState and
     * read in onCreate.
     */
    private static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";
    /**
     * Intent extra key; its value is the whole video link, not only the id.
     */
    private static final String KEY_VIDEO_ID = "KEY_VIDEO_ID";
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Both start empty, so a missing extra leaves videoCode empty and loadVideo is skipped.
     */
    private String videoUrl = "", videoCode = "";
    private YouTubePlayer player;
    /**
     * Stays 0 on a fresh start, and also on a restore when no position was saved.
     */
    private int videoTime;
    /**
     * Updated by the listener set in onInitializationSuccess and read by onBackPressed.
     */
    private boolean isFullscreen;
    YouTubePlayerView playerView;
    private WebView webView;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_youtube_lightbox);
            relativeLayout = findViewById(R.id.relativeLayout_youtube_activity);
            try {
                if (savedInstanceState != null) {
                    // Bundle.getInt returns 0 when the key is absent, as happens when the player
                    // was null at save time.
                    videoTime = savedInstanceState.getInt(KEY_VIDEO_TIME);
                }
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.containsKey(KEY_VIDEO_ID)) {
                    videoUrl = bundle.getString(KEY_VIDEO_ID);
                    // Keeps the text between the first and second '=', so "watch?v=abc" gives
                    // "abc". A link without '=' leaves videoCode empty.
                    String[] parts = videoUrl.split("=");
                    videoCode = parts.length > 1 ? parts[1] : "";
                } else {
                    // finish() only schedules closing, so the lines below still run with videoCode
                    // empty.
                    finish();
                }
                playerView = findViewById(R.id.youTubePlayerView);
                webView = findViewById(R.id.webView);
                // Asynchronous, and the result arrives in one of the two callbacks of this
                // activity.
                playerView.initialize(YOUTUBE_API_KEY, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                             boolean b) {
        player = youTubePlayer;
        if (playerView != null) {
            playerView.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.GONE);
        // setFullscreenControlFlags replaces the flag set and addFullscreenControlFlag adds to it,
        // so both values end up active.
        player.setFullscreenControlFlags(1);

        player.addFullscreenControlFlag(2);
        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean _isFullscreen) {
                isFullscreen = _isFullscreen;
            }
        });

        try {
            // The last argument is true for a player restored from saved state. A fresh player
            // loads videoCode, and a restored one is only moved, e.g. rotated at 42000 ms, saved,
            // then seekToMillis(42000).
            if (!TextUtils.isEmpty(videoCode) && !b) {
                player.loadVideo(videoCode);
            }
            if (b) {
                player.seekToMillis(videoTime);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    // Without a working player, fall back to the bundled HTML page in a WebView.
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, ServiceStatusCode ser) {
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadData(loadVideoHtml(videoCode, this), "text/html", "UTF-8");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no player, for example after a failed initialization, nothing is saved and a
        // restore starts from 0.
        if (player != null) {
            outState.putInt(KEY_VIDEO_TIME, player.getCurrentTimeMillis());
        }
    }

    // In fullscreen, back first leaves fullscreen and finishes once it has closed.
    @Override
    public void onBackPressed() {
        boolean defaultBehaviour = true;
        try {
            if (player != null) {
                if (isFullscreen) {
                    defaultBehaviour = false;

                    // Replaces the listener from onInitializationSuccess, so isFullscreen stops
                    // updating and the screen finishes once the player reports leaving fullscreen.
                    player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean _isFullscreen) {
                            if (!_isFullscreen) {
                                finish();
                            }
                        }
                    });
                    player.setFullscreen(false);
                } else {
                    defaultBehaviour = true;
                }
                // Runs in both branches, so playback pauses before either exit path.
                player.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (defaultBehaviour) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Frees the player before the activity is torn down.
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Reads the youtube.html asset and replaces each occurrence of the literal text "videoCode"
     * with the argument. It returns null if the asset cannot be read.
     */
    public static String loadVideoHtml(String videoUrl, Context context) {
        String html = null;
        try {
            InputStream inputStream = context.getAssets().open("youtube.html");
            // The buffer is sized by available() and filled by a single read.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // Decoded with the platform default charset.
            html = new String(buffer);
            html = html.replace("videoCode", videoUrl);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return html;
    }
}
