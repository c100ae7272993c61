// Stands in for com.yandex.mapkit.geometry.Geometry of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.geometry;

public class Geometry {
}
