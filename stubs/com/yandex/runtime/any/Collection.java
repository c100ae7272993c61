// Stands in for com.yandex.runtime.any.Collection of the Yandex MapKit SDK, which is not served. Only the members the app
// calls.
package com.yandex.runtime.any;

import java.util.ArrayList;
import java.util.List;

public class Collection {

    private final List<Object> items = new ArrayList<>();

    public Collection(List<?> items) {
        this.items.addAll(items);
    }

    public <T> T getItem(Class<T> type) {
        for (Object item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
