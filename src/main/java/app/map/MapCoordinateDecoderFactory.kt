/*
 * Picks the coordinate geodecoder for a map provider: the context-based address decoder for Google
 * maps, the Yandex decoder for Yandex maps.
 */
package app.map

import android.content.Context
import com.alrorio.author.connect.views.frags.tab.map.data.decoders.YandexCoordinateGeoDecoder
import com.alrorio.author.connect.views.frags.tab.map.domain.decoders.CoordinateGeoDecoder
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.geocoder.CoordinateGeoDecoderFactory
import geo.decoder.AddressGeoDecoder
import map.MapProviderType

class MapCoordinateDecoderFactory(private val context: Context) : CoordinateGeoDecoderFactory<MapProviderType> {

    override fun getByMap(mapType: MapProviderType): CoordinateGeoDecoder {
        // The when expression must cover every provider type, and each call builds a new decoder.
        return when (mapType) {
            MapProviderType.GOOGLE -> AddressGeoDecoder(context)
            MapProviderType.YANDEX -> YandexCoordinateGeoDecoder()
        }
    }
}
