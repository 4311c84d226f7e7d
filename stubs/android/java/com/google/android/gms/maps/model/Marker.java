// A stand-in for the Google Maps SDK (see maps.SupportMapFragment): a marker on the stand-in map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
