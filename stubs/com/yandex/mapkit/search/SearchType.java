// Stands in for com.yandex.mapkit.search.SearchType of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.mapkit.search;

public enum SearchType {
    NONE(0),
    GEO(1),
    BIZ(2);

    public final int value;

    SearchType(int value) {
        this.value = value;
    }
}
