// Stands in for com.yandex.mapkit.map.PolylineMapObject of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.map;

import android.util.SparseIntArray;

import com.yandex.mapkit.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

public class PolylineMapObject extends MapObject {

    private Polyline geometry;
    private final SparseIntArray palette = new SparseIntArray();
    private final List<Integer> colors = new ArrayList<>();
    private float gradientLength;
    private float outlineWidth;
    private float strokeWidth = 5f;
    private boolean innerOutlineEnabled;

    PolylineMapObject(Polyline geometry) {
        this.geometry = geometry;
    }

    public Polyline getGeometry() {
        return geometry;
    }

    public void setGeometry(Polyline geometry) {
        this.geometry = geometry;
    }

    public void setPaletteColor(int colorIndex, int color) {
        palette.put(colorIndex, color);
    }

    public int getPaletteColor(int colorIndex) {
        return palette.get(colorIndex);
    }

    /** One palette index a segment. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    /** Not in the real API: the palette indices of the segments. */
    public List<Integer> getColors() {
        return colors;
    }

    public float getGradientLength() {
        return gradientLength;
    }

    public void setGradientLength(float gradientLength) {
        this.gradientLength = gradientLength;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isInnerOutlineEnabled() {
        return innerOutlineEnabled;
    }

    public void setInnerOutlineEnabled(boolean innerOutlineEnabled) {
        this.innerOutlineEnabled = innerOutlineEnabled;
    }
}
