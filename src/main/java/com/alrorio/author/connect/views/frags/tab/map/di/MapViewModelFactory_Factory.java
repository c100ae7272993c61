/*
 * Builds MapViewModelFactory objects from two kinds of input: eight dependencies held as
 * providers, and three navigation callbacks that the caller supplies at build time. The
 * constructor and create() only store the providers. get() takes the callbacks, resolves every
 * provider and passes everything to newInstance, which calls the MapViewModelFactory constructor.
 * MapViewModelFactory_Factory_Impl forwards its create() arguments here. This lets the callbacks
 * come from the caller while the rest comes from the dependency graph.
 */
package com.alrorio.author.connect.views.frags.tab.map.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repository.ConfigRepository;
import com.alrorio.author.connect.views.frags.tab.map.domain.MapUseCase;
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition;
import com.alrorio.author.connect.views.frags.tab.map.domain.mappers.CoordinateToMapItem;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import map.MapProviderType;

/**
 * No Dagger interface is implemented, because get() needs caller arguments that a no-argument
 * Factory.get() cannot accept.
 */
public final class MapViewModelFactory_Factory {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<MapFactoriesComposition<MapProviderType>> mapFactoriesCompositionProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  /**
   * The Device is taken from its provider at each get(), so each built factory holds whatever
   * device that provider returns at that moment.
   */
  private final Provider<Device> selectedDeviceProvider;

  private final Provider<CoordinateToMapItem> coordinateToMapItemProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<FeatureToggleManager> featureManagerProvider;

  private final Provider<Context> contextProvider;

  public MapViewModelFactory_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<MapFactoriesComposition<MapProviderType>> mapFactoriesCompositionProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<Device> selectedDeviceProvider,
      Provider<CoordinateToMapItem> coordinateToMapItemProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeatureToggleManager> featureManagerProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mapFactoriesCompositionProvider = mapFactoriesCompositionProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.selectedDeviceProvider = selectedDeviceProvider;
    this.coordinateToMapItemProvider = coordinateToMapItemProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * navigateToFragment takes a Fragment, navigateBack takes nothing and navigateForResult takes a
   * Fragment and a String. All three return Kotlin Unit, so they are used only for their effects.
   * This class passes them on without storing them.
   */
  public MapViewModelFactory get(Function1<? super Fragment, Unit> navigateToFragment,
      Function0<Unit> navigateBack,
      Function2<? super Fragment, ? super String, Unit> navigateForResult) {
    // The callbacks come first, then the eight providers in field order. Each provider is resolved
    // during this call, so two calls may receive different dependency instances unless a provider
    // is scoped.
    return newInstance(navigateToFragment, navigateBack, navigateForResult, preferencesProvider.get(), mapFactoriesCompositionProvider.get(), mapUseCaseProvider.get(), selectedDeviceProvider.get(), coordinateToMapItemProvider.get(), configRepositoryProvider.get(), featureManagerProvider.get(), contextProvider.get());
  }

  public static MapViewModelFactory_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MapFactoriesComposition<MapProviderType>> mapFactoriesCompositionProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<Device> selectedDeviceProvider,
      Provider<CoordinateToMapItem> coordinateToMapItemProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeatureToggleManager> featureManagerProvider, Provider<Context> contextProvider) {
    return new MapViewModelFactory_Factory(preferencesProvider, mapFactoriesCompositionProvider, mapUseCaseProvider, selectedDeviceProvider, coordinateToMapItemProvider, configRepositoryProvider, featureManagerProvider, contextProvider);
  }

  /**
   * Parameter order is the constructor order of MapViewModelFactory: the three callbacks, then
   * preferences, composition, use case, selected device, mapper, config repository, feature
   * manager and context.
   */
  public static MapViewModelFactory newInstance(
      Function1<? super Fragment, Unit> navigateToFragment, Function0<Unit> navigateBack,
      Function2<? super Fragment, ? super String, Unit> navigateForResult,
      SharedPreferences preferences,
      MapFactoriesComposition<MapProviderType> mapFactoriesComposition, MapUseCase mapUseCase,
      Device selectedDevice, CoordinateToMapItem coordinateToMapItem,
      ConfigRepository configRepository, FeatureToggleManager featureManager, Context context) {
    // Nothing here checks for null, so a null callback or dependency reaches the
    // MapViewModelFactory constructor unchanged.
    return new MapViewModelFactory(navigateToFragment, navigateBack, navigateForResult, preferences, mapFactoriesComposition, mapUseCase, selectedDevice, coordinateToMapItem, configRepository, featureManager, context);
  }
}
