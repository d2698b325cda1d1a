/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps), which can't be hosted here. It keeps
 * the markers, the polyline and the camera it is given, and writes them as text into the view of
 * its SupportMapFragment after each change.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private PolylineOptions polyline;
    private CameraUpdate camera;
    private TextView view;

    GoogleMap() {
    }

    void attach(TextView view) {
        this.view = view;
        refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        refresh();
        return marker;
    }

    /**
     * Replaces any earlier route and returns nothing, unlike Google Maps, which adds each polyline
     * and returns a Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        polyline = options;
        refresh();
    }

    /**
     * Moves at once, unlike Google Maps, which animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        polyline = null;
        refresh();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        refresh();
    }

    private void refresh() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder("Map");
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            text.append("\nMarker: ").append(marker.getTitle() == null ? "" : marker.getTitle() + " ")
                    .append(p.latitude).append(", ").append(p.longitude);
        }
        if (polyline != null) {
            text.append("\nRoute: ").append(polyline.getPoints().size()).append(" points");
        }
        if (camera != null) {
            text.append("\nCamera: ").append(camera);
        }
        view.setText(text);
    }
}
