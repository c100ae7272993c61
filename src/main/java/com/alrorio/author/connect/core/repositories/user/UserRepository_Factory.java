/*
 * Builds UserRepository objects as a Dagger Factory from a SharedPreferences provider and a
 * Context provider. The constructor and create() only store them. get() resolves both, preferences
 * first, and passes them to newInstance, which calls the UserRepository constructor in that order.
 */
package com.alrorio.author.connect.core.repositories.user;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public UserRepository_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    // Resolves both providers on each call and returns a new repository every time, so sharing
    // depends on the binding's scope.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  public static UserRepository_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    return new UserRepository_Factory(preferencesProvider, contextProvider);
  }

  public static UserRepository newInstance(SharedPreferences preferences, Context context) {
    return new UserRepository(preferences, context);
  }
}
