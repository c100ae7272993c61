// Stands in for com.google.android.libraries.maps.model.CircleOptions of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps.model;

public final class CircleOptions {

    private LatLng center;
    private double radius;
    /**
     * Defaults to 0, which is transparent, while the Maps SDK's stroke colour defaults to black.
     */
    private int strokeColor;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
