/*
 * Groups the geocoder factory and the map provider factory under one map type T, so that both are
 * chosen for the same map.
 */
package com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition

import com.alrorio.author.connect.core.services.map.MapProviderFactory
import com.alrorio.author.connect.core.services.map.MapType
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.geocoder.CoordinateGeoDecoderFactory

interface MapFactoriesComposition<T: MapType> {

    val geoDecoderFactory: CoordinateGeoDecoderFactory<T>

    val providerFactory: MapProviderFactory<T>

}
