// Stands in for com.yandex.mapkit.map.MapObject of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class MapObject {

    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();
    private float zIndex;
    private boolean visible = true;

    public void addTapListener(MapObjectTapListener listener) {
        // Held strongly here; MapKit keeps tap listeners weakly, so a listener nothing else
        // references may stop firing there.
        tapListeners.add(listener);
    }

    public void removeTapListener(MapObjectTapListener listener) {
        tapListeners.remove(listener);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Not in the real API: hands a tap on this object to its listeners, as the map would. */
    public boolean tap(Point point) {
        for (MapObjectTapListener listener : new ArrayList<>(tapListeners)) {
            if (listener.onMapObjectTap(this, point)) {
                return true;
            }
        }
        return false;
    }
}
