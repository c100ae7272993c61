/*
 * Shows a Yandex MapKit map. The layout is inflated, and the MapView is configured once in
 * onViewCreated. onStart and onStop forward the lifecycle to both the MapView and the
 * MapKitFactory instance.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.single_track

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.mapview.MapView

class YandexMapSimpleFragment: Fragment(){
    companion object {
        private val API_KEY = "YOUR_MAPKIT_API_KEY"
    }
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapView: MapView
    /**
     * Looks the map up again on each call. requireNotNull throws if the fragment currently has no
     * view.
     */
    fun mapView() = requireNotNull(view).findViewById<MapView>(R.id.mapview)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.yandex_map_fragment, null, false)
    }

    override fun onStart() {
        super.onStart()
        // The safe calls make this do nothing for the MapView when there is no view.
        view?.findViewById<MapView>(R.id.mapview)?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapview)?.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapView = view.findViewById<MapView>(R.id.mapview) as MapView
        mapView.map.setFastTapEnabled(true)
        // Pins the map logo to the bottom-left corner.
        mapView.map.logo.setAlignment(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM))
        mapView.map.setZoomGesturesEnabled(true)
    }
}
