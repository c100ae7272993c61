// Stands in for com.yandex.mapkit.search.ToponymObjectMetadata of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.mapkit.search;

public class ToponymObjectMetadata {

    private final Address address;

    public ToponymObjectMetadata(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
