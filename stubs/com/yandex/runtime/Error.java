// Stands in for com.yandex.runtime.Error of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.runtime;

public interface Error {

    boolean isValid();
}
