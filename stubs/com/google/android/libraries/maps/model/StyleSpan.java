// Stands in for com.google.android.libraries.maps.model.StyleSpan of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps.model;

public final class StyleSpan {

    private final StrokeStyle style;

    public StyleSpan(StrokeStyle style) {
        this.style = style;
    }

    public StrokeStyle getStyle() {
        return style;
    }
}
