/*
 * Turns a coordinate into a readable place name with the Yandex MapKit search manager and reports
 * the outcome asynchronously through a callback. decodeAddress submits a search limited to geo
 * objects and stores the session so that cancelDecoding can stop the most recent one. When a
 * response arrives, the first result's toponym address components are indexed by kind, and the
 * most specific available name is picked by a fixed priority. An empty result, a blank name and a
 * search error each map to a different CoordinatesGeoCoderError.
 */
package com.alrorio.author.connect.views.frags.tab.map.data.decoders

import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.views.frags.tab.map.domain.decoders.CoordinateGeoDecoder
import com.alrorio.author.connect.views.frags.tab.map.domain.errors.CoordinatesGeoCoderError
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.search.Address
import com.yandex.mapkit.search.Response
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SearchOptions
import com.yandex.mapkit.search.SearchType
import com.yandex.mapkit.search.Session
import com.yandex.mapkit.search.ToponymObjectMetadata
import com.yandex.runtime.Error
import logging.ErrorLogger

class YandexCoordinateGeoDecoder : CoordinateGeoDecoder {

    /**
     * Created lazily on the first decodeAddress call, then reused for every later search.
     */
    private val searchManager by lazy {
        SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED)
    }

    /**
     * Only the latest session is kept, because each decodeAddress call overwrites it, so
     * cancelDecoding cannot reach an earlier search that is still running.
     */
    private var lastSearchSession: Session? = null

    override fun decodeAddress(
        coordinate: Coordinate,
        onComplete: (Result<String>) -> Unit
    ) {
        lastSearchSession = searchManager.submit(
            Point(coordinate.lat, coordinate.lon),
            null,
            SearchOptions().setSearchTypes(SearchType.GEO.value),
            object : Session.SearchListener {
                // A null name means no usable component was found, and a blank name means a
                // component matched but its name was empty. Any other name is returned as the
                // address.
                override fun onSearchResponse(response: Response) {
                    val streetName = getAddressFromMetadata(response)
                    onComplete.invoke(
                        when {
                            streetName == null -> CoordinatesGeoCoderError.NoFoundAddress()
                            streetName.isBlank() -> CoordinatesGeoCoderError.StreetNameNotFound()
                            else -> Result.Success.Value(streetName)
                        }
                    )
                }

                // Every search error is logged and reported as InvalidValues, whatever its kind.
                override fun onSearchError(e: Error) {
                    ErrorLogger.d(e.toString())
                    onComplete.invoke(CoordinatesGeoCoderError.InvalidValues())
                }
            }
        )
    }

    override fun cancelDecoding() {
        lastSearchSession?.cancel()
    }

    /**
     * Получение адреса через метаданные
     *
     * @param response Yandex response
     *
     * @return адрес найденный по метаданным
     */
    private fun getAddressFromMetadata(response: Response): String? {
        // Only the first child of the collection is examined, and an empty collection falls
        // through to return null.
        if (response.collection.children.isNotEmpty()) {
            val item = response.collection.children[0]
            val meta = item.obj?.metadataContainer
            val addressDetails = meta?.getItem(ToponymObjectMetadata::class.java)?.address
            // Each key is a component's whole kinds list, so a component tagged both STREET and
            // DISTRICT is a single key. If two components have identical kinds lists, they
            // collapse into one entry and the later name wins.
            val fields = addressDetails?.components
                ?.map {
                    it.kinds to it.name
                }
                ?.toMap()
            // Missing metadata, address or components all yield null, which the caller reports as
            // NoFoundAddress.
            if (fields.isNullOrEmpty()) return null
            var houseNumber: String? = null
            var houseName: String? = null
            var metroName: String? = null
            var station: String? = null
            var vegetation: String? = null
            var airport: String? = null
            var streetNameRegion: String? = null
            var areaName: String? = null
            var localityName: String? = null
            var provinceName: String? = null
            var hydroName: String? = null
            var otherName: String? = null
            var country: String? = null
            var un: String? = null

            // Each check tests membership in the kinds list, so one component can fill several
            // slots. When several components share a kind, the last one in map order, which is
            // insertion order, is kept.
            fields.keys.forEach {
                // HOUSE is checked before STREET for a single component, so a kinds list holding
                // both sets only houseNumber. houseName receives the STREET component's name.
                if (it.contains(Address.Component.Kind.HOUSE)) {
                    houseNumber = fields.getValue(it)
                } else if (it.contains(Address.Component.Kind.STREET)) {
                    houseName = fields.getValue(it)
                }
                // Set only for components carrying both STREET and DISTRICT, and such a component
                // also sets houseName unless it carries HOUSE as well.
                if (it.contains(Address.Component.Kind.STREET) && it.contains(Address.Component.Kind.DISTRICT)) {
                    streetNameRegion = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.AREA)) {
                    areaName = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.LOCALITY)) {
                    localityName = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.PROVINCE)) {
                    provinceName = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.COUNTRY)) {
                    country = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.AIRPORT)) {
                    airport = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.HYDRO)) {
                    hydroName = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.UNKNOWN)) {
                    un = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.VEGETATION)) {
                    vegetation = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.OTHER)) {
                    otherName = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.STATION)) {
                    station = fields.getValue(it)
                }
                if (it.contains(Address.Component.Kind.METRO_STATION)) {
                    metroName = fields.getValue(it)
                }

            }
            // The first non-null slot in this order wins. For example, STREET "Main Street" with
            // HOUSE "7" yields "Main Street 7". A lone HOUSE "7" with LOCALITY "Springfield"
            // yields "Springfield", because houseNumber is only used together with houseName.
            return when {
                houseName != null && houseNumber != null -> "$houseName $houseNumber"
                houseName != null -> houseName
                metroName != null -> metroName
                station != null -> station
                vegetation != null -> vegetation
                airport != null -> airport
                streetNameRegion != null -> streetNameRegion
                areaName != null -> areaName
                localityName != null -> localityName
                provinceName != null -> provinceName
                hydroName != null -> hydroName
                otherName != null -> otherName
                country != null -> country
                un != null -> un
                else -> null
            }
        }
        return null
    }
}
