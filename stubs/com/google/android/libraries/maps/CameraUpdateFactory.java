// Stands in for com.google.android.libraries.maps.CameraUpdateFactory of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    /** The centre of the bounds, at the widest zoom whose tile spans them; padding is ignored. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        // Zoom rests on the span alone, not on the view's size as in the Maps SDK: a 45 degree
        // span gives log2(8) = 3.
        float zoom = span <= 0 ? 17f : (float) Math.min(21, Math.max(0, Math.log(360 / span) / Math.log(2)));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom, 0f, 0f));
    }
}
