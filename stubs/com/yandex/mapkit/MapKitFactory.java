// Stands in for com.yandex.mapkit.MapKitFactory of the Yandex MapKit SDK, which is not served.
// It renders nothing; it keeps the API key and hands the context to the runtime stand-in.
// Only the members the app calls.
package com.yandex.mapkit;

import android.content.Context;

import com.yandex.runtime.Runtime;

public final class MapKitFactory {

    private static volatile String apiKey;

    private static final MapKit INSTANCE = new MapKit();

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        Runtime.init(context);
    }

    public static MapKit getInstance() {
        return INSTANCE;
    }
}
