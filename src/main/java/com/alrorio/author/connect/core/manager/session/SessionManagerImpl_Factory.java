/*
 * Supplies SessionManagerImpl as a Dagger Factory from seven providers: the user repository,
 * authorization, shortcut, SIM and onboarding managers, a session use case and feature toggles.
 * The constructor and create() only store the providers. get() resolves all seven and passes them
 * to newInstance, which forwards them to the SessionManagerImpl constructor. The fields, both
 * constructors, get(), create() and newInstance all use one fixed argument order, so adding or
 * reordering a dependency means changing every one of them together.
 */
package com.alrorio.author.connect.core.manager.session;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutManager;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManagerImpl_Factory implements Factory<SessionManagerImpl> {
  /**
   * Each provider field is assigned once in the constructor and maps to exactly one
   * SessionManagerImpl constructor parameter.
   */
  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<ShortcutManager> shortcutManagerProvider;

  private final Provider<SimManager> simManagerProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  /**
   * Supplies the SessionUseCase that SessionManagerImpl receives as its sixth argument.
   */
  private final Provider<SessionUseCase> useCaseProvider;

  private final Provider<FeatureToggleManager> featureManagerProvider;

  public SessionManagerImpl_Factory(Provider<IUserRepository> userRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ShortcutManager> shortcutManagerProvider,
      Provider<SimManager> simManagerProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<SessionUseCase> useCaseProvider,
      Provider<FeatureToggleManager> featureManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.shortcutManagerProvider = shortcutManagerProvider;
    this.simManagerProvider = simManagerProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.useCaseProvider = useCaseProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public SessionManagerImpl get() {
    // Every call resolves all seven providers, left to right, before construction, so a failure in
    // any one of them prevents the manager from being built. Each successful call returns a new
    // instance.
    return newInstance(userRepositoryProvider.get(), authorizationManagerProvider.get(), shortcutManagerProvider.get(), simManagerProvider.get(), onboardingManagerProvider.get(), useCaseProvider.get(), featureManagerProvider.get());
  }

  /**
   * Only wraps the providers; like the public constructor, it resolves nothing.
   */
  public static SessionManagerImpl_Factory create(
      Provider<IUserRepository> userRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ShortcutManager> shortcutManagerProvider,
      Provider<SimManager> simManagerProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<SessionUseCase> useCaseProvider,
      Provider<FeatureToggleManager> featureManagerProvider) {
    return new SessionManagerImpl_Factory(userRepositoryProvider, authorizationManagerProvider, shortcutManagerProvider, simManagerProvider, onboardingManagerProvider, useCaseProvider, featureManagerProvider);
  }

  /**
   * Lets callers that already hold all seven dependencies construct the manager directly,
   * bypassing providers.
   */
  public static SessionManagerImpl newInstance(IUserRepository userRepository,
      AuthorizationManager authorizationManager, ShortcutManager shortcutManager,
      SimManager simManager, OnboardingManager onboardingManager, SessionUseCase useCase,
      FeatureToggleManager featureManager) {
    return new SessionManagerImpl(userRepository, authorizationManager, shortcutManager, simManager, onboardingManager, useCase, featureManager);
  }
}
