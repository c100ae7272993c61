// Stands in for com.yandex.mapkit.geometry.BoundingBoxHelper of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.geometry;

public final class BoundingBoxHelper {

    private BoundingBoxHelper() {
    }

    /** The smallest box holding every point of the line; an empty line gives a box at 0, 0. */
    public static BoundingBox getBounds(Polyline polyline) {
        if (polyline.getPoints().isEmpty()) {
            return new BoundingBox(new Point(0, 0), new Point(0, 0));
        }
        double south = Double.MAX_VALUE;
        double west = Double.MAX_VALUE;
        double north = -Double.MAX_VALUE;
        double east = -Double.MAX_VALUE;
        for (Point point : polyline.getPoints()) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new BoundingBox(new Point(south, west), new Point(north, east));
    }

    public static BoundingBox getBounds(BoundingBox box) {
        return new BoundingBox(box.getSouthWest(), box.getNorthEast());
    }
}
