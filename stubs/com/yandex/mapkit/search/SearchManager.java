// Stands in for com.yandex.mapkit.search.SearchManager of the Yandex MapKit SDK, which is not served.
// There is no geocoding service behind it: every search is answered, on the main thread, with an
// empty result, as the real manager answers a point it finds nothing at. Only the members the app
// calls.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.geometry.Point;

import java.util.Collections;

public class SearchManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SearchManager() {
    }

    /**
     * The point, zoom and options are ignored, and onSearchError is never called, so no network or
     * server error ever reaches the listener here, unlike the real search.
     */
    public Session submit(Point point, Integer zoom, SearchOptions options,
                          final Session.SearchListener listener) {
        final boolean[] cancelled = {false};
        mainHandler.post(() -> {
            if (!cancelled[0]) {
                listener.onSearchResponse(new Response(
                        new GeoObjectCollection(Collections.<GeoObjectCollection.Item>emptyList())));
            }
        });
        return () -> cancelled[0] = true;
    }
}
