/*
 * Builds AppSecuritySettingsRepositoryImpl objects as a Dagger Factory from a Context provider and
 * a UserRepository provider. The constructor and create() only store the providers. get() resolves
 * both, Context first, and passes them to newInstance, which calls the repository constructor with
 * the same argument order.
 */
package com.alrorio.author.connect.core.manager.security;

import android.content.Context;

import com.alrorio.author.connect.core.repositories.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSecuritySettingsRepositoryImpl_Factory
    implements Factory<AppSecuritySettingsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AppSecuritySettingsRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AppSecuritySettingsRepositoryImpl get() {
    // A new repository is constructed on every get() call; sharing one instance is left to the
    // binding's scope.
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static AppSecuritySettingsRepositoryImpl_Factory create(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new AppSecuritySettingsRepositoryImpl_Factory(contextProvider, userRepositoryProvider);
  }

  /**
   * Takes the concrete UserRepository type rather than the IUserRepository interface, so only that
   * class can be passed here.
   */
  public static AppSecuritySettingsRepositoryImpl newInstance(Context context,
      UserRepository userRepository) {
    return new AppSecuritySettingsRepositoryImpl(context, userRepository);
  }
}
