/*
 * Stand-in for Google Play services location, because the served library needs the Google Play
 * services app on the device. See FusedLocationProviderClient for what it reports.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One client stands for the device. It has no fix of its own: setMockLocation (a test's call)
 * gives it one, which goes to every registered callback on its looper, and to each callback that
 * registers later, until that callback is removed.
 */
public class FusedLocationProviderClient {

    private final Map<LocationCallback, Handler> callbacks = new LinkedHashMap<>();
    private Location location;

    FusedLocationProviderClient() {
    }

    public synchronized Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback,
                                                          Looper looper) {
        callbacks.put(callback, new Handler(looper));
        if (location != null) {
            deliver(callback, location);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setMockLocation(Location location) {
        this.location = location;
        for (LocationCallback callback : callbacks.keySet()) {
            deliver(callback, location);
        }
        return Tasks.forResult(null);
    }

    private void deliver(final LocationCallback callback, final Location fix) {
        callbacks.get(callback).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FusedLocationProviderClient.this) {
                    if (!callbacks.containsKey(callback)) {
                        return;
                    }
                }
                callback.onLocationResult(new LocationResult(fix));
            }
        });
    }
}
