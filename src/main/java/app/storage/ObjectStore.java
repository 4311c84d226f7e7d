/*
 * Each factory call builds a new instance with its own editor, so put and remove calls must be
 * committed on the same instance that received them. Values are serialized with Gson on put and
 * deserialized on get into the requested class. get reads the committed preferences, so pending
 * writes are not visible until commit.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept as Gson JSON in one preferences file. Writes are collected in an editor and
 * land on commit() (or save()).
 */
public class ObjectStore {

    private static final String PREFS = "object_store";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    private ObjectStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static ObjectStore getInstance(Context context) {
        return new ObjectStore(context);
    }

    public static ObjectStore from(Context context) {
        return getInstance(context);
    }

    public static ObjectStore with(Context context) {
        return getInstance(context);
    }

    public ObjectStore put(String key, Object object) {
        editor.putString(key, gson.toJson(object));
        return this;
    }

    public ObjectStore putObject(String key, Object object) {
        return put(key, object);
    }

    public ObjectStore remove(String key) {
        editor.remove(key);
        return this;
    }

    public void commit() {
        // Writes synchronously on the calling thread; the boolean result of commit is ignored.
        editor.commit();
    }

    public void save() {
        commit();
    }

    public <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // A key that was never committed gives null rather than an exception.
        return json == null ? null : gson.fromJson(json, type);
    }

    public <T> T getObject(String key, Class<T> type) {
        return get(key, type);
    }

    public void clear() {
        // Uses a fresh editor and commits at once; puts still pending in this instance's editor
        // are not discarded and land on a later commit.
        preferences.edit().clear().commit();
    }
}
