// Stands in for com.yandex.mapkit.search.SearchFactory of the Yandex MapKit SDK, which is not
// served. Only the members the app calls.
package com.yandex.mapkit.search;

import android.content.Context;

import com.yandex.runtime.Runtime;

public final class SearchFactory {

    private SearchFactory() {
    }

    public static void initialize(Context context) {
        Runtime.init(context);
    }
}
