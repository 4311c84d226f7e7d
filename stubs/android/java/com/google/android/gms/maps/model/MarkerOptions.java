// A stand-in for the Google Maps SDK (see maps.SupportMapFragment): what a marker is made from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String title;

    // The stand-in map draws no places, so the position is not kept.
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
