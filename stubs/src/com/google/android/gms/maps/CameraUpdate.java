/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps), which can't be hosted here:
 * the camera move CameraUpdateFactory describes, kept by GoogleMap.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return position != null ? position.target.latitude + ", " + position.target.longitude + " zoom " + position.zoom
                : bounds.southwest.latitude + ", " + bounds.southwest.longitude + " to "
                + bounds.northeast.latitude + ", " + bounds.northeast.longitude;
    }
}
