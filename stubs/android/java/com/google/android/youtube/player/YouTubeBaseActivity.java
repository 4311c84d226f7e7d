// A stand-in for YouTubeBaseActivity of the YouTube Android Player API, because that library is
// not served here: a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
