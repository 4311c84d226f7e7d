// A stand-in for the Google Maps SDK (see SupportMapFragment): the map-ready callback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
