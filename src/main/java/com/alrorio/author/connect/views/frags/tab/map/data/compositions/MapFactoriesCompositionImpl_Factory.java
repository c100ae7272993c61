/*
 * Dagger factory for MapFactoriesCompositionImpl, which is built from two factories keyed by
 * MapProviderType: one for map providers and one for coordinate geo decoders. Both are kept as
 * providers and resolved in get(), so each get() creates a new composition around the current
 * values. newInstance performs the construction and can be called directly with existing factory
 * instances.
 */
package com.alrorio.author.connect.views.frags.tab.map.data.compositions;

import com.alrorio.author.connect.core.services.map.MapProviderFactory;
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.geocoder.CoordinateGeoDecoderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import map.MapProviderType;

public final class MapFactoriesCompositionImpl_Factory implements Factory<MapFactoriesCompositionImpl> {
  /**
   * Both provider fields are typed on MapProviderType. The binding must be registered with that
   * same type argument, because Dagger matches generic types exactly.
   */
  private final Provider<MapProviderFactory<MapProviderType>> providerFactoryProvider;

  private final Provider<CoordinateGeoDecoderFactory<MapProviderType>> geoDecoderFactoryProvider;

  public MapFactoriesCompositionImpl_Factory(
      Provider<MapProviderFactory<MapProviderType>> providerFactoryProvider,
      Provider<CoordinateGeoDecoderFactory<MapProviderType>> geoDecoderFactoryProvider) {
    this.providerFactoryProvider = providerFactoryProvider;
    this.geoDecoderFactoryProvider = geoDecoderFactoryProvider;
  }

  @Override
  public MapFactoriesCompositionImpl get() {
    // The provider factory comes first and the geo decoder factory second, matching the
    // MapFactoriesCompositionImpl constructor.
    return newInstance(providerFactoryProvider.get(), geoDecoderFactoryProvider.get());
  }

  public static MapFactoriesCompositionImpl_Factory create(
      Provider<MapProviderFactory<MapProviderType>> providerFactoryProvider,
      Provider<CoordinateGeoDecoderFactory<MapProviderType>> geoDecoderFactoryProvider) {
    return new MapFactoriesCompositionImpl_Factory(providerFactoryProvider, geoDecoderFactoryProvider);
  }

  public static MapFactoriesCompositionImpl newInstance(
      MapProviderFactory<MapProviderType> providerFactory,
      CoordinateGeoDecoderFactory<MapProviderType> geoDecoderFactory) {
    return new MapFactoriesCompositionImpl(providerFactory, geoDecoderFactory);
  }
}
