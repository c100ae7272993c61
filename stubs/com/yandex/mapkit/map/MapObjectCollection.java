// Stands in for com.yandex.mapkit.map.MapObjectCollection of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Circle;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapObjectCollection extends MapObject {

    private final List<MapObject> objects = new ArrayList<>();

    public PlacemarkMapObject addPlacemark(Point point) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(point);
        objects.add(placemark);
        return placemark;
    }

    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) {
        PlacemarkMapObject placemark = addPlacemark(point);
        placemark.setView(view);
        return placemark;
    }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image) {
        PlacemarkMapObject placemark = addPlacemark(point);
        placemark.setIcon(image);
        return placemark;
    }

    public CircleMapObject addCircle(Circle circle, int strokeColor, float strokeWidth, int fillColor) {
        CircleMapObject object = new CircleMapObject(circle, strokeColor, strokeWidth, fillColor);
        objects.add(object);
        return object;
    }

    public PolylineMapObject addPolyline(Polyline polyline) {
        PolylineMapObject object = new PolylineMapObject(polyline);
        objects.add(object);
        return object;
    }

    public PolylineMapObject addColoredPolyline(Polyline polyline) {
        return addPolyline(polyline);
    }

    public void remove(MapObject mapObject) {
        objects.remove(mapObject);
    }

    public void clear() {
        objects.clear();
    }

    /** Not in the real API (which offers traverse): the objects on the map, oldest first. */
    public List<MapObject> getObjects() {
        return Collections.unmodifiableList(objects);
    }
}
