// Stands in for com.yandex.mapkit.search.Search of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.mapkit.search;

public class Search {

    Search() {
    }

    public SearchManager createSearchManager(SearchManagerType type) {
        // Ignores the type, unlike MapKit.
        return new SearchManager();
    }
}
