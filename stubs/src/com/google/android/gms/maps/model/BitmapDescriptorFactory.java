/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps), which can't be hosted here.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
