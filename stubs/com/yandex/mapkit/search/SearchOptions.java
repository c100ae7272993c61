// Stands in for com.yandex.mapkit.search.SearchOptions of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.mapkit.search;

public class SearchOptions {

    /**
     * Stored only; submit ignores these options.
     */
    private int searchTypes;

    public SearchOptions setSearchTypes(int searchTypes) {
        this.searchTypes = searchTypes;
        return this;
    }

    public int getSearchTypes() {
        return searchTypes;
    }
}
