/*
 * Builds LocalEventFiltersDataBase objects for dependency injection from a Context and a
 * UserRepository, each taken from its own provider.
 */
package com.alrorio.author.connect.core.datalayer.database;

import android.content.Context;

import com.alrorio.author.connect.core.repositories.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalEventFiltersDataBase_Factory implements Factory<LocalEventFiltersDataBase> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LocalEventFiltersDataBase_Factory(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LocalEventFiltersDataBase get() {
    // Both providers are read on every call, in constructor order, and newInstance calls the
    // constructor, so no instance is cached between calls.
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static LocalEventFiltersDataBase_Factory create(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new LocalEventFiltersDataBase_Factory(contextProvider, userRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and need no providers.
   */
  public static LocalEventFiltersDataBase newInstance(
      Context context, UserRepository userRepository) {
    return new LocalEventFiltersDataBase(context, userRepository);
  }
}
