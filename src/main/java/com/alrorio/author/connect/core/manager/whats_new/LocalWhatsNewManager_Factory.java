/*
 * Builds LocalWhatsNewManager objects as a Dagger Factory from a single Context provider. get()
 * resolves the Context and passes it to newInstance, which calls the constructor.
 */
package com.alrorio.author.connect.core.manager.whats_new;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalWhatsNewManager_Factory implements Factory<LocalWhatsNewManager> {
  private final Provider<Context> contextProvider;

  public LocalWhatsNewManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalWhatsNewManager get() {
    // Each call builds a new manager around whatever Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static LocalWhatsNewManager_Factory create(Provider<Context> contextProvider) {
    return new LocalWhatsNewManager_Factory(contextProvider);
  }

  public static LocalWhatsNewManager newInstance(Context context) {
    return new LocalWhatsNewManager(context);
  }
}
