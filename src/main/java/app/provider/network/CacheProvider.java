/*
 * Supplies AlternateAuthModeRepository instances: get takes a SettingApi from its provider each
 * time and wraps it in a new repository through createCache.
 */
package app.provider.network;

import app.device.api.SettingApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheProvider implements Factory<AlternateAuthModeRepository> {
  private final Provider<SettingApi> dataStoreProvider;

  public CacheProvider(final Provider<SettingApi> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public static CacheProvider create(final Provider<SettingApi> dataStoreProvider) {
    return new CacheProvider(dataStoreProvider);
  }

  /**
   * Static, so a SettingApi already at hand can become a repository without building the factory.
   */
  public static AlternateAuthModeRepository createCache(final SettingApi dataStore) {
    return new AlternateAuthModeRepository(dataStore);
  }

  @Override
  public AlternateAuthModeRepository get() {
    return createCache(this.dataStoreProvider.get());
  }
}
