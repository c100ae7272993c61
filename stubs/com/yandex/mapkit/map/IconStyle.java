// Stands in for com.yandex.mapkit.map.IconStyle of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.map;

import android.graphics.PointF;
import android.graphics.Rect;

public class IconStyle {

    private final PointF anchor;
    private final RotationType rotationType;
    private final Float zIndex;
    private final Boolean flat;
    private final Boolean visible;
    private final Float scale;
    private final Rect tappableArea;

    public IconStyle(PointF anchor, RotationType rotationType, Float zIndex, Boolean flat,
                     Boolean visible, Float scale, Rect tappableArea) {
        this.anchor = anchor;
        this.rotationType = rotationType;
        this.zIndex = zIndex;
        this.flat = flat;
        this.visible = visible;
        this.scale = scale;
        this.tappableArea = tappableArea;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public RotationType getRotationType() {
        return rotationType;
    }

    public Float getZIndex() {
        return zIndex;
    }

    public Boolean getFlat() {
        return flat;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Float getScale() {
        return scale;
    }

    public Rect getTappableArea() {
        return tappableArea;
    }
}
