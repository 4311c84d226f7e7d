package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in shared preferences, when each heartbeat tag was last sent. A heartbeat is due once
 * per UTC day and tag; asking about a due one records it as sent.
 */
class HeartBeatStorage {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String GLOBAL = "global";
    private static HeartBeatStorage instance;
    private final SharedPreferences preferences;

    private HeartBeatStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context.getSharedPreferences("HeartBeatStorage", Context.MODE_PRIVATE));
        }
        return instance;
    }

    synchronized boolean shouldSendSdkHeartBeat(String tag, long millis) {
        long last = preferences.getLong(tag, -1);
        if (last >= 0 && last / DAY_MILLIS == millis / DAY_MILLIS) {
            return false;
        }
        preferences.edit().putLong(tag, millis).apply();
        return true;
    }

    boolean shouldSendGlobalHeartBeat(long millis) {
        return shouldSendSdkHeartBeat(GLOBAL, millis);
    }
}
