/*
 * Google map fragment that draws MapItem locations as markers with info windows and optional
 * accuracy circles, and moves the camera on request. getMapAsync stores the GoogleMap once it is
 * ready; until then marker, circle and camera calls skip the map. Markers are kept in a list so
 * that clearMarkers can hide and remove them, and onStop clears everything. A marker tap toggles
 * its info window, and when the window opens markerAction is called with this fragment.
 */
package map

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItem
import com.alrorio.author.connect.views.frags.tab.map.domain.render.CoordinatesRenderer
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.maps.model.CameraPosition
import com.google.android.libraries.maps.model.CircleOptions
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import app.maps.info.CustomInfoWindowAdapter as InfoWindowAdapter

class MapFragment2 : SupportMapFragment(),
        CoordinatesRenderer {

    /**
     * Holds only markers added through createMarker; accuracy circles are not tracked here and are
     * removed only by googleMap.clear().
     */
    private val markers = ArrayList<Marker>()
    private var googleMap: GoogleMap? = null
    /**
     * Called with this fragment when a tap opens a marker's info window; it does nothing by
     * default.
     */
    var markerAction: (Fragment) -> Unit = {}

    /**
     * Stores the map before forwarding it, so the caller's callback can already draw. The marker
     * listener is set after the callback and therefore overrides any listener the callback
     * installed.
     */
    override fun getMapAsync(callback: OnMapReadyCallback?) = super.getMapAsync {
        googleMap = it
        callback?.onMapReady(it)
        it.setOnMarkerClickListener { marker ->
            return@setOnMarkerClickListener onMarkerClicked(marker)
        }
    }


    override fun createAddressMarker(mapItem: MapItem, address: String) {
        createMarker(mapItem, address)
    }

    override fun createAddressMarkerWithError(mapItem: MapItem, stringRes: Int) {
        // Without an attached context the error marker is not created at all, because getString
        // needs one.
        context?.let {
            getString(stringRes)
                    .let { errorText ->
                        createMarker(mapItem, errorText)
                    }
        }
    }

    override fun clearMarkers() {
        // Each marker's info window is hidden before the marker is removed; the list is then
        // emptied so later calls do not remove the same markers again.
        for (marker in markers) {
            with(marker) {
                hideInfoWindow()
                remove()
            }
        }
        markers.clear()
        // Also removes the accuracy circles and any other overlays drawn on the map.
        googleMap?.clear()
    }

    override fun moveCameraToCoordinate(mapItem: MapItem, animate: Boolean) {
        googleMap?.let {
            // Fixed view: zoom 17, north-up bearing 0 and a 30-degree tilt, centred on the item's
            // latitude and longitude.
            val update = CameraUpdateFactory
                    .newCameraPosition(CameraPosition.Builder()
                            .target(LatLng(mapItem.lat, mapItem.lon))
                            .zoom(17f)
                            .bearing(0f)
                            .tilt(30f)
                            .build())
            if (animate) it.animateCamera(update)
            else it.moveCamera(update)
        }
    }


    private fun onMarkerClicked(marker: Marker): Boolean {
        // Toggle: a second tap closes the window without calling markerAction.
        if (marker.isInfoWindowShown)
            marker.hideInfoWindow()
        else {
            marker.showInfoWindow()
            markerAction.invoke(this)
        }
        // Returning true consumes the click, so the map's own default marker handling does not
        // run.
        return true
    }

    private fun createMarker(item: MapItem, address: String) {
        val markerOptions = MarkerOptions().position(LatLng(item.lat, item.lon))
                .title(item.dateTime)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))

        googleMap?.let {
            // The adapter is set for the whole map, so the adapter from the latest marker renders
            // whichever info window is shown next.
            context?.let { ctx ->
                it.setInfoWindowAdapter(InfoWindowAdapter(ctx, address, item.mode.toInt()))
            }
            val marker = it.addMarker(markerOptions)
            // The marker is tracked for clearMarkers, and its info window is opened immediately.
            markers.add(marker!!)
            marker.showInfoWindow()
        }

        // Runs even when the map is not ready; in that case addCircle is skipped by the safe call.
        showAccuracyCircle(item)
    }

    private fun showAccuracyCircle(item: MapItem) {

        // An accuracy of zero or less draws no circle; an accuracy of 25 gives a circle with a
        // 25-metre radius.
        if (item.accuracy > 0) {
            val fillColor = ContextCompat.getColor(requireContext(), R.color.accuracyCircleFill)
            val strokeColor = ContextCompat.getColor(requireContext(), R.color.accuracyCircleStroke)

            googleMap?.addCircle(CircleOptions()
                    .center(LatLng(item.lat, item.lon))
                    .radius(item.accuracy.toDouble())
                    .strokeColor(strokeColor)
                    .fillColor(fillColor)
            )
        }
    }

    override fun onStop() {
        // Clearing before super.onStop means markers and circles do not survive a stop and must be
        // drawn again afterwards.
        clearMarkers()
        super.onStop()
    }

    companion object {
        fun create() = MapFragment2()
    }
}
