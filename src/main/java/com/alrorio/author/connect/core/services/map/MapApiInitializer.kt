/*
 * Calls setupMap on every MapProviderType value, and the flag stops later calls from repeating it.
 */
package com.alrorio.author.connect.core.services.map

import map.MapProviderType

/**
 * Однократная инициализация всех типов карт
 */
object MapApiInitializer {
    private var isInitialized = false

    fun initialize() {
        if (isInitialized) return

        MapProviderType.values().forEach {
            it.setupMap()
        }

        // The flag is set only after the loop ends, so if a setupMap call throws, the next call
        // starts over.
        isInitialized = true
    }
}
