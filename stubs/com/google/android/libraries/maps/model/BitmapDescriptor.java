// Stands in for com.google.android.libraries.maps.model.BitmapDescriptor of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Not in the real API: the drawable resource, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** Not in the real API: the bitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
