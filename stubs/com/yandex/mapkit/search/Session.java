// Stands in for com.yandex.mapkit.search.Session of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.mapkit.search;

import com.yandex.runtime.Error;

public interface Session {

    interface SearchListener {
        void onSearchResponse(Response response);

        void onSearchError(Error error);
    }

    void cancel();
}
