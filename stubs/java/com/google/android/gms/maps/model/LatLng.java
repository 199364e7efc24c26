/*
 * Stand-in for the Google Maps renderer, which is not rebuilt here: only the members that
 * AdviceMap and PopupAdapter call. It draws nothing and keeps what it is given, so a run can read it.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
