package com.alrorio.author.connect.views.frags.tab.map.domain.providers

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.services.map.MapType
import com.alrorio.author.connect.views.frags.tab.map.domain.render.CoordinatesRenderer
import com.alrorio.author.connect.views.frags.tab.map.presentation.YandexMapFragment
import map.MapProviderType
import kotlin.properties.Delegates

class YandexMapProvider: MapProvider {

    private companion object {
        @Deprecated(message = "Придумать, куда затолкать ключ")
        const val API_KEY = "YANDEX_MAPS_API_KEY"
    }

    override val mapType: MapType
        get() = MapProviderType.YANDEX

    /**
     * Reading this before initAsync throws IllegalStateException, because the notNull delegate has
     * no initial value.
     */
    override var coordinatesRenderer: CoordinatesRenderer by Delegates.notNull()

    override fun initAsync(
        onFragmentCreated: (Fragment) -> Unit,
        onComplete: () -> Unit,
        onMapClickListener: () -> Unit,
        onMarkerClick: (Fragment) -> Unit
    ) {
        // Order matters: the marker action and renderer are set before the fragment reaches the
        // caller, so onFragmentCreated can use them. onComplete runs synchronously right after.
        YandexMapFragment
            .instance(onMapClickListener)
            .also { it.markerAction = onMarkerClick }
            .also { coordinatesRenderer = it }
            .also { onFragmentCreated.invoke(it) }
            .also { onComplete.invoke() }
    }

}
