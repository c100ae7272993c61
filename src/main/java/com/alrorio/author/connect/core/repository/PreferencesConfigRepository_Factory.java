/*
 * Builds PreferencesConfigRepository objects as a Dagger Factory from a SharedPreferences provider
 * and a Context provider. The public constructor and create() only keep the providers. get()
 * resolves both and passes them to newInstance, which calls the repository constructor with
 * preferences first and context second.
 */
package com.alrorio.author.connect.core.repository;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesConfigRepository_Factory
    implements Factory<PreferencesConfigRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public PreferencesConfigRepository_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesConfigRepository get() {
    // Every call resolves both providers afresh and constructs a new repository.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  public static PreferencesConfigRepository_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    return new PreferencesConfigRepository_Factory(preferencesProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the preferences and context build the repository directly, with
   * no providers.
   */
  public static PreferencesConfigRepository newInstance(SharedPreferences preferences,
      Context context) {
    return new PreferencesConfigRepository(preferences, context);
  }
}
