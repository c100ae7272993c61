// Stands in for com.google.android.libraries.maps.model.StrokeStyle of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps.model;

public final class StrokeStyle {

    private final int fromColor;
    private final int toColor;

    StrokeStyle(int fromColor, int toColor) {
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    public int getFromColor() {
        return fromColor;
    }

    public int getToColor() {
        return toColor;
    }

    public static Builder gradientBuilder(int fromColor, int toColor) {
        return new Builder(fromColor, toColor);
    }

    public static final class Builder {
        private final int fromColor;
        private final int toColor;

        Builder(int fromColor, int toColor) {
            this.fromColor = fromColor;
            this.toColor = toColor;
        }

        public StrokeStyle build() {
            return new StrokeStyle(fromColor, toColor);
        }
    }
}
