/*
 * Describes a map backend: its MapType, the renderer that draws coordinates, and an asynchronous
 * setup that reports through callbacks.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.providers

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.services.map.MapType
import com.alrorio.author.connect.views.frags.tab.map.domain.render.CoordinatesRenderer

interface MapProvider {

    val mapType: MapType

    /**
     * YandexMapProvider sets this inside initAsync, and reading it there before that throws.
     */
    var coordinatesRenderer: CoordinatesRenderer

    fun initAsync(
        onFragmentCreated: (Fragment) -> Unit,
        onComplete: () -> Unit,
        onMapClickListener: () -> Unit,
        onMarkerClick: (Fragment) -> Unit
    )

}
