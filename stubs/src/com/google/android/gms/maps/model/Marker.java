/*
 * Stand-in for Google Maps' Marker (play-services-maps), which can't be hosted here:
 * a marker GoogleMap.addMarker put on the map.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
