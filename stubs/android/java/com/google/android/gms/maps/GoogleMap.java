// A stand-in for the Google Maps SDK (see SupportMapFragment): a map that draws nothing but the open
// info window's title in its fragment's view.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    TextView view;
    private OnInfoWindowClickListener infoWindowClickListener;

    public void clear() {
        showInfoWindow(null);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options);
    }

    public Projection getProjection() {
        return new Projection();
    }

    // The stand-in has no camera to move.
    public void moveCamera(CameraUpdate update) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Called by Marker.showInfoWindow; null closes the open one.
     */
    public void showInfoWindow(final Marker marker) {
        if (view == null) {
            return;
        }
        view.setText(marker == null ? "" : marker.getTitle());
        view.setOnClickListener(marker == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
