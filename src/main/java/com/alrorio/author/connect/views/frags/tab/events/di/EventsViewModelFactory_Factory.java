/*
 * Holds the five providers needed to build an EventsViewModelFactory and assembles one on demand.
 * It does not implement Dagger's Factory interface. Instead EventsViewModelFactory_Factory_Impl
 * wraps it as EventsViewModelFactory.Factory and calls get() from its create(). The dependency
 * list matches EventsViewModel_Factory one for one, so the object built here receives the same
 * kinds of inputs as the view model.
 */
package com.alrorio.author.connect.views.frags.tab.events.di;

import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCase;

import javax.inject.Provider;

public final class EventsViewModelFactory_Factory {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<EventsUseCase> useCaseProvider;

  private final Provider<Device> currentDeviceProvider;

  private final Provider<FeatureToggleManager> featureManagerProvider;

  private final Provider<EventFiltersRepository> eventFiltersRepositoryProvider;

  public EventsViewModelFactory_Factory(Provider<Navigator> navigatorProvider,
      Provider<EventsUseCase> useCaseProvider, Provider<Device> currentDeviceProvider,
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<EventFiltersRepository> eventFiltersRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.useCaseProvider = useCaseProvider;
    this.currentDeviceProvider = currentDeviceProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.eventFiltersRepositoryProvider = eventFiltersRepositoryProvider;
  }

  /**
   * All five providers are resolved at call time, so each call yields a new EventsViewModelFactory
   * with dependencies as fresh as their providers make them.
   */
  public EventsViewModelFactory get() {
    return newInstance(navigatorProvider.get(), useCaseProvider.get(), currentDeviceProvider.get(), featureManagerProvider.get(), eventFiltersRepositoryProvider.get());
  }

  public static EventsViewModelFactory_Factory create(Provider<Navigator> navigatorProvider,
      Provider<EventsUseCase> useCaseProvider, Provider<Device> currentDeviceProvider,
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<EventFiltersRepository> eventFiltersRepositoryProvider) {
    return new EventsViewModelFactory_Factory(navigatorProvider, useCaseProvider, currentDeviceProvider, featureManagerProvider, eventFiltersRepositoryProvider);
  }

  public static EventsViewModelFactory newInstance(Navigator navigator, EventsUseCase useCase,
      Device currentDevice, FeatureToggleManager featureManager,
      EventFiltersRepository eventFiltersRepository) {
    // Argument order must match the EventsViewModelFactory constructor: navigator, use case,
    // device, feature manager, repository.
    return new EventsViewModelFactory(navigator, useCase, currentDevice, featureManager, eventFiltersRepository);
  }
}
