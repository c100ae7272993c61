/*
 * Supplies DefaultAuthModeRepository instances: get takes a SettingApi from its provider each time
 * and wraps it in a new repository through createStore.
 */
package app.provider.network;

import app.device.api.SettingApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreProvider implements Factory<DefaultAuthModeRepository> {
  private final Provider<SettingApi> dataStoreProvider;

  public StoreProvider(final Provider<SettingApi> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public static StoreProvider create(final Provider<SettingApi> dataStoreProvider) {
    return new StoreProvider(dataStoreProvider);
  }

  /**
   * Static, so a SettingApi already at hand can become a repository without building the factory.
   */
  public static DefaultAuthModeRepository createStore(final SettingApi dataStore) {
    return new DefaultAuthModeRepository(dataStore);
  }

  @Override
  public DefaultAuthModeRepository get() {
    return createStore(this.dataStoreProvider.get());
  }
}
