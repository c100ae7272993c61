// Stands in for com.yandex.mapkit.search.SearchFactory of the Yandex MapKit SDK, which is not
// served. Only the members the app calls.
package com.yandex.mapkit.search;

import android.content.Context;

import com.yandex.runtime.Runtime;

public final class SearchFactory {

    private static final Search INSTANCE = new Search();

    private SearchFactory() {
    }

    public static Search getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context) {
        Runtime.init(context);
    }
}
