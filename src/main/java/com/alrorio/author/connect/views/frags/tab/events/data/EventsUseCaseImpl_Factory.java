/*
 * Dagger factory for EventsUseCaseImpl that holds an ApiService provider and a
 * FeatureToggleManager provider and resolves both only when get() is called. Each get() builds a
 * new use case through newInstance, which also allows direct construction from existing instances.
 */
package com.alrorio.author.connect.views.frags.tab.events.data;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.rest.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsUseCaseImpl_Factory implements Factory<EventsUseCaseImpl> {
  private final Provider<ApiService> serviceProvider;

  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  public EventsUseCaseImpl_Factory(Provider<ApiService> serviceProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  @Override
  public EventsUseCaseImpl get() {
    // The service comes first and the toggle manager second, matching the EventsUseCaseImpl
    // constructor.
    return newInstance(serviceProvider.get(), featureToggleManagerProvider.get());
  }

  public static EventsUseCaseImpl_Factory create(Provider<ApiService> serviceProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new EventsUseCaseImpl_Factory(serviceProvider, featureToggleManagerProvider);
  }

  public static EventsUseCaseImpl newInstance(ApiService service,
      FeatureToggleManager featureToggleManager) {
    return new EventsUseCaseImpl(service, featureToggleManager);
  }
}
