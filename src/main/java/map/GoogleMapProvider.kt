/*
 * Adapts MapFragment2 to the MapProvider interface. initAsync creates the fragment and makes it
 * the coordinates renderer. It then hands the fragment to the caller and asks for the GoogleMap.
 * Once the map is ready, the click listeners are attached, the location button and map toolbar are
 * hidden, and completion is reported.
 */
package map

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.services.map.MapType
import com.alrorio.author.connect.views.frags.tab.map.domain.providers.MapProvider
import com.alrorio.author.connect.views.frags.tab.map.domain.render.CoordinatesRenderer
import com.google.android.libraries.maps.GoogleMap
import kotlin.properties.Delegates

class GoogleMapProvider : MapProvider {
    /**
     * Throws if it is read before initAsync assigns it.
     */
    override var coordinatesRenderer: CoordinatesRenderer by Delegates.notNull()
    override val mapType: MapType get() = MapProviderType.GOOGLE

    override fun initAsync(
            onFragmentCreated: (Fragment) -> Unit,
            onComplete: () -> Unit,
            onMapClickListener: () -> Unit,
            onMarkerClick: (Fragment) -> Unit
    ) {
        val mapFragment = MapFragment2.create().apply {
            markerAction = onMarkerClick
        }
        coordinatesRenderer = mapFragment
        // The caller receives the fragment before getMapAsync is requested.
        onFragmentCreated(mapFragment)

        // MapFragment2's override runs this callback first and then installs its own marker click
        // listener, so that listener replaces the one set below.
        mapFragment.getMapAsync { googleMap: GoogleMap ->
            googleMap.setOnMapClickListener { onMapClickListener() }
            googleMap.setOnMarkerClickListener {
                onMapClickListener()
                // Returning false leaves the map's default marker handling in place.
                return@setOnMarkerClickListener false
            }
            googleMap.uiSettings.apply {
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
            }
            onComplete()
        }
    }
}
