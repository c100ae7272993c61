/*
 * Bundles a map provider factory and a coordinate geo-decoder factory, both keyed by
 * MapProviderType, so callers receive the matching pair through one MapFactoriesComposition.
 */
package com.alrorio.author.connect.views.frags.tab.map.data.compositions

import com.alrorio.author.connect.core.services.map.MapProviderFactory
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.geocoder.CoordinateGeoDecoderFactory
import map.MapProviderType

class MapFactoriesCompositionImpl(
    override val providerFactory: MapProviderFactory<MapProviderType>,
    override val geoDecoderFactory: CoordinateGeoDecoderFactory<MapProviderType>
) : MapFactoriesComposition<MapProviderType>
