/*
 * Builds AuthorizationManagerPreferencesImpl objects as a Dagger Factory. The constructor and
 * create() only store the SharedPreferences provider, so nothing is resolved until get() runs.
 * get() then asks the provider for a SharedPreferences and passes it to newInstance, which calls
 * the constructor directly.
 */
package com.alrorio.author.connect.core.manager.authorization;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationManagerPreferencesImpl_Factory implements Factory<AuthorizationManagerPreferencesImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AuthorizationManagerPreferencesImpl_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthorizationManagerPreferencesImpl get() {
    // The provider is asked again on every call and a new object is built each time, so whether
    // callers share one instance depends on how the binding is scoped.
    return newInstance(preferencesProvider.get());
  }

  public static AuthorizationManagerPreferencesImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new AuthorizationManagerPreferencesImpl_Factory(preferencesProvider);
  }

  public static AuthorizationManagerPreferencesImpl newInstance(SharedPreferences preferences) {
    return new AuthorizationManagerPreferencesImpl(preferences);
  }
}
