/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps), which can't be hosted here:
 * it names the drawable a marker is drawn with.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
