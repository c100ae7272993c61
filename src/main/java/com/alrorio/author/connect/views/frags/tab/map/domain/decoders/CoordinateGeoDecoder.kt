/*
 * Asynchronously resolves a coordinate to an address through a callback, and can cancel the
 * lookup.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.decoders

import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.result.Result

interface CoordinateGeoDecoder {
    fun decodeAddress(coordinate: Coordinate, callback: (Result<String>) -> Unit)
    fun cancelDecoding()
}
