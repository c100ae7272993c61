/*
 * Exposes the map provider type as a readable and writable setting.
 */
package com.alrorio.author.connect.core.repository

import map.MapProviderType

interface ConfigRepository {
    var mapType: MapProviderType
}
