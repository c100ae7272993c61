/*
 * Chooses a MapProvider for a requested map type, except that while AUTOWATCH mode is current it
 * returns a Google provider whatever type was asked for.
 */
package map

import com.alrorio.author.connect.core.services.map.MapProviderFactory
import com.alrorio.author.connect.views.frags.tab.map.domain.providers.MapProvider
import com.alrorio.author.connect.views.frags.tab.map.domain.providers.YandexMapProvider
import app.settings2.ConnectMode

class DefaultMapProviderFactory : MapProviderFactory<MapProviderType> {

    override fun createMapProvider(mapType: MapProviderType): MapProvider =
            if (ConnectMode.AUTOWATCH.isCurrent())
                GoogleMapProvider()
            else when (mapType) {
                MapProviderType.YANDEX -> YandexMapProvider()
                MapProviderType.GOOGLE -> GoogleMapProvider()
            }
}
