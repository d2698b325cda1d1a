/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps), which can't be hosted here.
 * SupportMapFragment calls it with its GoogleMap once its view exists.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
