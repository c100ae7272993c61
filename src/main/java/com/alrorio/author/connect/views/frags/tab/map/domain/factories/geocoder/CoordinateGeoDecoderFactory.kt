/*
 * Gives back the CoordinateGeoDecoder that goes with a given map of type T.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.factories.geocoder

import com.alrorio.author.connect.core.services.map.MapType
import com.alrorio.author.connect.views.frags.tab.map.domain.decoders.CoordinateGeoDecoder

interface CoordinateGeoDecoderFactory<T: MapType> {

    fun getByMap(map: T): CoordinateGeoDecoder

}
