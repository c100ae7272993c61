/*
 * Hosts a Yandex MapKit map that shows one location item as a custom placemark with an info
 * bubble, an optional accuracy circle, and camera moves to that item. Callers use the
 * CoordinatesRenderer methods: clearMarkers empties the map's objects, the two create methods add
 * a placemark and a circle through createMarker, and moveCameraToCoordinate animates the camera.
 * The map-tap and marker-tap listeners share markerLayout and placemarkObject: a map tap hides the
 * bubble and a marker tap shows it again. Every map call needs the fragment's view to exist.
 */
package com.alrorio.author.connect.views.frags.tab.map.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItem
import com.alrorio.author.connect.views.frags.tab.map.domain.render.CoordinatesRenderer
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Circle
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.ui_view.ViewProvider

class YandexMapFragment : Fragment(), CoordinatesRenderer {

    /**
     * Set only through instance(), and called on every map tap and marker tap before the bubble is
     * toggled.
     */
    private var parentMapClickListener: () -> Unit = {}
    /**
     * Public hook that receives this fragment when the placemark is tapped, before the bubble is
     * shown.
     */
    var markerAction: (Fragment) -> Unit = {}
    /**
     * Each createMarker call overwrites this field and placemarkObject, so the tap listeners act
     * only on the most recently created marker.
     */
    private var markerLayout: View? = null
    private var placemarkObject: PlacemarkMapObject? = null
    /**
     * Looked up from the current view on each access; requireView() throws if accessed
     * before onCreateView has returned a view.
     */
    private val mapView: MapView get() = requireView().findViewById(R.id.mapview)

    companion object {
        // Compared with item.mode to choose the badge icon.
        private const val LBS_TYPE = 17
        private const val STROKE_WIDTH = 1.0f
        // A zero duration makes a non-smooth camera move an immediate jump.
        private const val DURATION_LINEAR_ANIMATION = 0.0f
        private const val DURATION_SMOOTH_ANIMATION = 2.0f
        // The listener is kept only in a field, not in the fragment's arguments.
        fun instance(onMapClickListener: () -> Unit): YandexMapFragment {
            val instance = YandexMapFragment()
            instance.parentMapClickListener = onMapClickListener
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.yandex_map_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The MapView and MapKit are started together, and the safe calls skip the MapView when no
        // view exists.
        view?.findViewById<MapView?>(R.id.mapview)?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        // Both are stopped before super.onStop, in the reverse order of onStart.
        view?.findViewById<MapView?>(R.id.mapview)?.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = view.findViewById<MapView>(R.id.mapview)
        mapView.map.setFastTapEnabled(true)
        val logo = mapView.map.getLogo()
        logo.setAlignment(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM))
        // The listener property is already initialised at construction, so it is non-null here.
        mapView.map.addInputListener(yandexMapTapListener)
    }

    // Tapping the map outside the marker hides the marker's info bubble
    private val yandexMapTapListener = object : InputListener {

        override fun onMapTap(map: Map, point: Point) {
            parentMapClickListener()
            markerLayout?.let { layout ->
                layout.findViewById<LinearLayout>(R.id.bubble)
                    .let {
                        if (it.visibility == View.VISIBLE) {
                            it.visibility = View.GONE
                        }
                    }
                // Passing the layout again lets the placemark show the changed bubble visibility.
                placemarkObject?.setView(ViewProvider(markerLayout))
            }
        }

        override fun onMapLongTap(map: Map, point: Point) {

        }
    }

    // Tapping the marker shows its info bubble again
    private val markerTapListener = MapObjectTapListener { _, _ ->
        parentMapClickListener()
        markerLayout?.let { layout ->
            layout.findViewById<LinearLayout>(R.id.bubble)
                .let {
                    if (it.visibility == View.GONE) {
                        it.visibility = View.VISIBLE
                    }
                }
            placemarkObject?.setView(ViewProvider(markerLayout))
        }
        // Returning true marks the tap as handled by the marker.
        true
    }

    private fun createMarker(item: MapItem, address: String) {
        // The layout is inflated with no parent because it is only handed to a ViewProvider.
        markerLayout =
            LayoutInflater.from(context).inflate(R.layout.custom_info_yandex, null)
        markerLayout?.findViewById<TextView>(R.id.address)?.text = address
        markerLayout?.findViewById<TextView>(R.id.coordinate_time)?.text = item.dateTime
        val badgeDrawable =
            if (item.mode.toInt() == LBS_TYPE) R.drawable.svg_lbs_for_map else R.drawable.svg_gps_for_map
        markerLayout?.findViewById<ImageView>(R.id.badge)?.setImageResource(badgeDrawable)
        val map = mapView.map
        val mapObjectCollection = map.mapObjects
        val placemark =
            mapObjectCollection.addPlacemark(Point(item.lat, item.lon), ViewProvider(markerLayout))
        // Runs markerAction first, then delegates to markerTapListener and returns its true
        // result.
        placemark.addTapListener { mapObject, point ->
            markerAction(this)
            markerTapListener.onMapObjectTap(mapObject, point)
        }
        placemarkObject = placemark
        // The circle goes into the same object collection, so clearMarkers removes it along with
        // the placemark.
        drawAccuracy(map, item)
    }

    private fun drawAccuracy(map: Map, item: MapItem) {
        // A zero or negative accuracy draws no circle; an accuracy of 50 gives a circle radius of
        // 50f.
        if (item.accuracy > 0) {
            val fillColor = ContextCompat.getColor(requireContext(), R.color.accuracyCircleFill)
            val strokeColor = ContextCompat.getColor(requireContext(), R.color.accuracyCircleStroke)
            map.mapObjects.addCircle(
                Circle(Point(item.lat, item.lon), item.accuracy.toFloat()),
                strokeColor,
                STROKE_WIDTH,
                fillColor
            )
        }
    }

    override fun clearMarkers() {
        // Removes the placemarks and circles, but markerLayout and placemarkObject still point to
        // the last marker.
        mapView.map.mapObjects.clear()
    }

    override fun createAddressMarker(mapItem: MapItem, address: String) {
        createMarker(mapItem, address)
    }

    override fun createAddressMarkerWithError(mapItem: MapItem, @StringRes addressResId: Int) {
        // The resource is resolved to text so both create paths share createMarker.
        val address = getString(addressResId)
        createMarker(mapItem, address)
    }

    override fun moveCameraToCoordinate(mapItem: MapItem, smoothScroll: Boolean) {
        // requireNotNull throws if there is no view. The camera targets the item at zoom 17,
        // azimuth 0 and tilt 30. A smooth move is a SMOOTH animation over 2 seconds, and otherwise
        // a LINEAR animation over 0 seconds.
        requireNotNull(view?.findViewById<MapView>(R.id.mapview)).map.move(
            CameraPosition(Point(mapItem.lat, mapItem.lon), 17f, 0f, 30f),
            Animation(
                if (smoothScroll) {
                    Animation.Type.SMOOTH
                } else {
                    Animation.Type.LINEAR
                },
                if (smoothScroll) {
                    DURATION_SMOOTH_ANIMATION
                } else {
                    DURATION_LINEAR_ANIMATION
                }
            ),
            null,
        )
    }
}
