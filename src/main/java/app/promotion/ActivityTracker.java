package app.promotion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in user's access token, sent as the Bearer token of every request, and the
 * activities that are open, so that a finished booking can close them all.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance;

    private final List<Activity> activities = new ArrayList<>();
    private String accessToken;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setToken(String token) {
        accessToken = token;
    }

    public void saveToken(String token) {
        setToken(token);
    }

    public void clearSession() {
        accessToken = null;
    }

    public void clearTracking() {
        clearSession();
    }

    public void clear() {
        clearSession();
    }

    /**
     * Finishes every open activity.
     */
    public void closeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Forgets the open activities without closing them.
     */
    public void stopTracking() {
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
