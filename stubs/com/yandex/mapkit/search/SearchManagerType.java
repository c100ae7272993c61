// Stands in for com.yandex.mapkit.search.SearchManagerType of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.mapkit.search;

public enum SearchManagerType {
    ONLINE,
    OFFLINE,
    COMBINED
}
