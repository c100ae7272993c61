/*
 * Fills MapFragment's injected members from three providers. injectMembers calls each provider
 * once per call, in a fixed order, and hands the value to a static helper. The helpers let a
 * single member be set on its own. The factory and the preferences are written straight to fields,
 * so those fields must be visible to this package, while the dependencies map goes through the
 * fragment's setter.
 */
package com.alrorio.author.connect.views.frags.tab.map.presentation;

import android.content.SharedPreferences;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.views.frags.tab.map.di.MapViewModelFactory;

import java.util.Map;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets MapFragment's injected fields: the view-model factory, the preferences and the map of
 * dependencies its child screens look up.
 */
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  /**
   * Providers are kept instead of values; every injectMembers call asks each one again, so the
   * provider decides whether instances are shared.
   */
  private final Provider<MapViewModelFactory.Factory> mapViewModelFactoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> dependenciesMapProvider;

  public MapFragment_MembersInjector(
      Provider<MapViewModelFactory.Factory> mapViewModelFactoryProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> dependenciesMapProvider) {
    this.mapViewModelFactoryProvider = mapViewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.dependenciesMapProvider = dependenciesMapProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MapFragment> create(
      Provider<MapViewModelFactory.Factory> mapViewModelFactoryProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> dependenciesMapProvider) {
    return new MapFragment_MembersInjector(mapViewModelFactoryProvider, preferencesProvider, dependenciesMapProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Order: view model factory, then preferences, then the dependencies map.
    injectMapViewModelFactory(instance, mapViewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDependenciesMap(instance, dependenciesMapProvider.get());
  }

  public static void injectMapViewModelFactory(MapFragment instance,
      MapViewModelFactory.Factory mapViewModelFactory) {
    instance.mapViewModelFactory = mapViewModelFactory;
  }

  public static void injectPreferences(MapFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDependenciesMap(MapFragment instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap) {
    // Goes through setDependenciesMap, so whatever that setter does runs during injection.
    instance.setDependenciesMap(dependenciesMap);
  }
}
