// Stands in for com.yandex.mapkit.MapKit of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit;

public class MapKit {

    private int started;

    MapKit() {
    }

    public void onStart() {
        started++;
    }

    public void onStop() {
        if (started > 0) {
            started--;
        }
    }

    /** Not in the real API: whether some map screen has started MapKit and not stopped it. */
    public boolean isStarted() {
        return started > 0;
    }
}
