/*
 * Builds EventsViewModel instances for Dagger from five providers: navigator, events use case,
 * current device, feature toggle manager and event filters repository. The constructor and
 * create() only store the providers, and nothing is resolved until get() runs. Each get() call
 * pulls every dependency again and builds a new view model through newInstance. newInstance also
 * lets callers construct the view model from values they already hold.
 */
package com.alrorio.author.connect.views.frags.tab.events;

import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<EventsUseCase> useCaseProvider;

  private final Provider<Device> currentDeviceProvider;

  private final Provider<FeatureToggleManager> featureManagerProvider;

  private final Provider<EventFiltersRepository> eventFiltersRepositoryProvider;

  public EventsViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<EventsUseCase> useCaseProvider, Provider<Device> currentDeviceProvider,
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<EventFiltersRepository> eventFiltersRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.useCaseProvider = useCaseProvider;
    this.currentDeviceProvider = currentDeviceProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.eventFiltersRepositoryProvider = eventFiltersRepositoryProvider;
  }

  @Override
  public EventsViewModel get() {
    // Providers are read in constructor-argument order. Whether repeated calls share dependencies
    // depends on how each Provider is scoped, not on this class.
    return newInstance(navigatorProvider.get(), useCaseProvider.get(), currentDeviceProvider.get(), featureManagerProvider.get(), eventFiltersRepositoryProvider.get());
  }

  public static EventsViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<EventsUseCase> useCaseProvider, Provider<Device> currentDeviceProvider,
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<EventFiltersRepository> eventFiltersRepositoryProvider) {
    return new EventsViewModel_Factory(navigatorProvider, useCaseProvider, currentDeviceProvider, featureManagerProvider, eventFiltersRepositoryProvider);
  }

  public static EventsViewModel newInstance(Navigator navigator, EventsUseCase useCase,
      Device currentDevice, FeatureToggleManager featureManager,
      EventFiltersRepository eventFiltersRepository) {
    // There are no null checks here, so the arguments pass straight to the EventsViewModel
    // constructor.
    return new EventsViewModel(navigator, useCase, currentDevice, featureManager, eventFiltersRepository);
  }
}
