/*
 * Every read and write name here routes to getString and putString, so a value stored through one
 * name is read back through any other. Writes use apply, which updates the in-memory copy at once
 * and saves to disk in the background, so a read right after a put already sees the new value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One key/value store over one preferences file, shared by every screen of the booking flow.
 * Strings read back as "" when unset.
 */
public class SearchPrefs {

    private static final String PREFS = "search_prefs";

    private final SharedPreferences preferences;

    public SearchPrefs(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public void save(String key, String value) {
        putString(key, value);
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public String getUrl(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        // Returns 0 when the key is unset; a key that holds a String makes SharedPreferences throw
        // ClassCastException.
        return preferences.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in the file, including "promotion_url" written by AppState.saveString.
        preferences.edit().clear().apply();
    }
}
