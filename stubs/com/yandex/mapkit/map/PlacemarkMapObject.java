// Stands in for com.yandex.mapkit.map.PlacemarkMapObject of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

public class PlacemarkMapObject extends MapObject {

    private Point geometry;
    private ViewProvider view;
    private ImageProvider icon;
    private IconStyle iconStyle;

    PlacemarkMapObject(Point geometry) {
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    public void setView(ViewProvider view) {
        this.view = view;
        this.icon = null;
    }

    /** Not in the real API: the view the placemark shows, if it shows one. */
    public ViewProvider getView() {
        return view;
    }

    public void setIcon(ImageProvider icon) {
        this.icon = icon;
        this.view = null;
    }

    /** Not in the real API: the icon the placemark shows, if it shows one. */
    public ImageProvider getIcon() {
        return icon;
    }

    public void setIconStyle(IconStyle style) {
        this.iconStyle = style;
    }

    /** Not in the real API. */
    public IconStyle getIconStyle() {
        return iconStyle;
    }
}
