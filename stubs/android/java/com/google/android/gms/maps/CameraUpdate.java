// A stand-in for the Google Maps SDK (see SupportMapFragment): a camera move, which the stand-in
// map ignores.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
