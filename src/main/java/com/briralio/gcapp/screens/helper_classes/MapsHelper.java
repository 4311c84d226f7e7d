/*
 * Shows a single cinema on a Google map held in a static field. init looks up the map fragment
 * with id map in the activity and stores the map once it is ready, so setUpMap must run only after
 * that, since it uses the stored map directly. setUpMap places one titled marker, centers the
 * camera near it and makes a tap on the marker's info window open a maps app at that point.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.briralio.gcapp.screens.R;

public class MapsHelper {
    static GoogleMap mMap;

    public static void init(AppCompatActivity activity) {
        SupportMapFragment mapFragment = (SupportMapFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                try {
                    mMap = googleMap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setUpMap(final double lat, final double lng, final String cinemaname, final AppCompatActivity appCompatActivity) {
        final LatLng latLng = new LatLng(lat, lng);
        // Clearing first leaves only this cinema's marker on the map.
        mMap.clear();
        final MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(cinemaname);
        final Marker mark = mMap.addMarker(markerOptions);
        mark.showInfoWindow();
        // Using the current projection, the marker's screen point is moved up by one pixel and
        // turned back into a coordinate, and the camera then centers there at zoom 10.
        Point mapcenter = mMap.getProjection().toScreenLocation(latLng);
        Point offsetpoint = new Point(mapcenter.x, mapcenter.y - 1);
        LatLng newlatlng = mMap.getProjection().fromScreenLocation(offsetpoint);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newlatlng, 10));

        // Each setUpMap call replaces this listener, so a tap always uses the coordinates and name
        // from the latest call.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // For 25.1, 55.2 and the name X this builds geo:25.1,55.2?q=25.1%2C55.2(X)&z=16,
                // with Uri.encode escaping the comma and any spaces in the query but keeping the
                // parentheses.
                String geo = "geo:" + latLng.latitude + "," + latLng.longitude;
                final String name = cinemaname;
                final String url = geo + "?q=" + Uri.encode(latLng.latitude + "," + latLng.longitude
                        + "(" + name + ")") + "&z=16";
                final Uri gmmIntentUri = Uri.parse(url);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                appCompatActivity.startActivity(mapIntent);
            }
        });
    }
}
