package com.alrorio.author.connect.views.frags.tab.map.domain.providers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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
        // caller, so onFragmentCreated can use them. onComplete runs once the fragment has its map
        // view, as the Google provider waits for its map: the renderer draws on that view.
        YandexMapFragment
            .instance(onMapClickListener)
            .also { it.markerAction = onMarkerClick }
            .also { coordinatesRenderer = it }
            .also { onFragmentCreated.invoke(it) }
            .also { fragment -> whenViewCreated(fragment, onComplete) }
    }

    private fun whenViewCreated(fragment: Fragment, action: () -> Unit) {
        fragment.viewLifecycleOwnerLiveData.observeForever(object : Observer<LifecycleOwner?> {
            override fun onChanged(owner: LifecycleOwner?) {
                if (owner != null) {
                    fragment.viewLifecycleOwnerLiveData.removeObserver(this)
                    action.invoke()
                }
            }
        })
    }

}
