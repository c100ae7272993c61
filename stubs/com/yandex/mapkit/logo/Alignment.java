// Stands in for com.yandex.mapkit.logo.Alignment of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.logo;

public class Alignment {

    private final HorizontalAlignment horizontalAlignment;
    private final VerticalAlignment verticalAlignment;

    public Alignment(HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }
}
