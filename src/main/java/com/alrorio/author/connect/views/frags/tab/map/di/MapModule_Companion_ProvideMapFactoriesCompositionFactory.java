/*
 * Exposes the MapModule companion's provideMapFactoriesComposition method as a Dagger Factory.
 * get() obtains the Android Context from its provider and passes it to the static method, which
 * calls the module and checks the result. The composition is typed on MapProviderType, matching
 * MapFactoriesCompositionImpl_Factory.
 */
package com.alrorio.author.connect.views.frags.tab.map.di;

import android.content.Context;

import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import map.MapProviderType;

public final class MapModule_Companion_ProvideMapFactoriesCompositionFactory implements Factory<MapFactoriesComposition<MapProviderType>> {
  private final Provider<Context> contextProvider;

  public MapModule_Companion_ProvideMapFactoriesCompositionFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapFactoriesComposition<MapProviderType> get() {
    return provideMapFactoriesComposition(contextProvider.get());
  }

  public static MapModule_Companion_ProvideMapFactoriesCompositionFactory create(
      Provider<Context> contextProvider) {
    return new MapModule_Companion_ProvideMapFactoriesCompositionFactory(contextProvider);
  }

  public static MapFactoriesComposition<MapProviderType> provideMapFactoriesComposition(
      Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers of this
    // binding never receive a null composition.
    return Preconditions.checkNotNullFromProvides(MapModule.Companion.provideMapFactoriesComposition(context));
  }
}
