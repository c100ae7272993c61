// Stands in for com.google.android.libraries.maps.model.Polyline of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps.model;

import java.util.List;

public final class Polyline {

    private final PolylineOptions options;

    /** Not public in the real API; the map creates lines. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }
}
