/*
 * Builds LocalSimManager objects as a Dagger Factory from a modem-settings storage provider and a
 * user-repository provider. The constructor and create() only keep the providers. get() resolves
 * both, storage first, and passes them to newInstance, which calls the LocalSimManager constructor
 * in that same order.
 */
package com.alrorio.author.connect.core.manager.sim;

import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalSimManager_Factory implements Factory<LocalSimManager> {
  private final Provider<ModemSettingsStorageProvider> storageProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  public LocalSimManager_Factory(Provider<ModemSettingsStorageProvider> storageProvider,
      Provider<IUserRepository> userRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LocalSimManager get() {
    // Resolves storage and then the user repository on every call, so each get() yields a new
    // LocalSimManager.
    return newInstance(storageProvider.get(), userRepositoryProvider.get());
  }

  public static LocalSimManager_Factory create(
      Provider<ModemSettingsStorageProvider> storageProvider,
      Provider<IUserRepository> userRepositoryProvider) {
    return new LocalSimManager_Factory(storageProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold the storage and user repository build the manager without going
   * through providers.
   */
  public static LocalSimManager newInstance(ModemSettingsStorageProvider storage,
      IUserRepository userRepository) {
    return new LocalSimManager(storage, userRepository);
  }
}
