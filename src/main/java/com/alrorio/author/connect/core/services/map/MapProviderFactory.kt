package com.alrorio.author.connect.core.services.map

import com.alrorio.author.connect.views.frags.tab.map.domain.providers.MapProvider

/**
 * Фабрика для создания провайдеров карт
 * @param T тип карты
 */
interface MapProviderFactory<in T : MapType> {
    /**
     * Contravariant in T, so a factory for a general MapType can stand in for one of a narrower
     * type.
     */
    fun createMapProvider(mapType: T): MapProvider
}
