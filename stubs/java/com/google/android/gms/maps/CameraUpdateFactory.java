/*
 * Stand-in for the Google Maps renderer, which is not rebuilt here: only the members that
 * AdviceMap and PopupAdapter call. It draws nothing and keeps what it is given, so a run can read it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
