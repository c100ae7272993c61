/*
 * Builds ControllerViewModel objects for Dagger from five providers: user repository, onboarding
 * manager, what's-new manager, REST processor and analytics. create and the constructor only store
 * the providers. get asks each provider for a value and passes the five values to newInstance,
 * which calls the view model constructor. newInstance can also be called directly with ready
 * values.
 */
package com.alrorio.author.connect.views.frags.tab.controller;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.whats_new.WhatsNewManager;
import com.alrorio.author.connect.core.repositories.user.UserRepository;
import com.alrorio.author.connect.core.services.analytics.Analytics;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ControllerViewModel_Factory implements Factory<ControllerViewModel> {
  /**
   * Providers are kept instead of values, so each get can receive fresh dependencies.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  private final Provider<WhatsNewManager> whatsNewManagerProvider;

  private final Provider<IRestProcessor> restProcessorProvider;

  private final Provider<Analytics> analyticsProvider;

  public ControllerViewModel_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<WhatsNewManager> whatsNewManagerProvider,
      Provider<IRestProcessor> restProcessorProvider,
      Provider<Analytics> analyticsProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.whatsNewManagerProvider = whatsNewManagerProvider;
    this.restProcessorProvider = restProcessorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ControllerViewModel get() {
    // No instance is cached: every get call builds a new view model and asks all five providers
    // again, in constructor-argument order.
    return newInstance(
        userRepositoryProvider.get(),
        onboardingManagerProvider.get(),
        whatsNewManagerProvider.get(),
        restProcessorProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static form of the constructor; no provider is called here.
   */
  public static ControllerViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<WhatsNewManager> whatsNewManagerProvider,
      Provider<IRestProcessor> restProcessorProvider,
      Provider<Analytics> analyticsProvider) {
    return new ControllerViewModel_Factory(
        userRepositoryProvider,
        onboardingManagerProvider,
        whatsNewManagerProvider,
        restProcessorProvider,
        analyticsProvider);
  }

  /**
   * The argument order here is the view model constructor's order, and get relies on it when
   * forwarding the provider values.
   */
  public static ControllerViewModel newInstance(
      UserRepository userRepository,
      OnboardingManager onboardingManager,
      WhatsNewManager whatsNewManager,
      IRestProcessor restProcessor,
      Analytics analytics) {
    return new ControllerViewModel(
        userRepository, onboardingManager, whatsNewManager, restProcessor, analytics);
  }
}
