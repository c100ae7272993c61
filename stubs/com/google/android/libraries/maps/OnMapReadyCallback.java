// Stands in for com.google.android.libraries.maps.OnMapReadyCallback of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
