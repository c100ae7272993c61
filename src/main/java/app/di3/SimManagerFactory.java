/*
 * Supplies a SimManager built from a ModemSettingsStorageProvider and the user repository. Both
 * providers are kept from construction, get() resolves them, and the static method hands them to
 * AppModule, which constructs the local SIM manager.
 */
package app.di3;

import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

public final class SimManagerFactory implements dagger.internal.Factory<SimManager> {
  private final javax.inject.Provider<ModemSettingsStorageProvider> settingsStorageProvider;

  private final javax.inject.Provider<IUserRepository> userRepositoryProvider;

  /**
   * The storage dependency is the provider type, not a per-device ModemSettingsStorage, so this
   * factory needs no Device to be resolved first.
   */
  public SimManagerFactory(javax.inject.Provider<ModemSettingsStorageProvider> settingsStorageProvider,
      javax.inject.Provider<IUserRepository> userRepositoryProvider) {
    this.settingsStorageProvider = settingsStorageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SimManager get() {
    // The storage provider is resolved before the repository on every call.
    return provideSimManager(settingsStorageProvider.get(), userRepositoryProvider.get());
  }

  public static SimManagerFactory create(
      javax.inject.Provider<ModemSettingsStorageProvider> settingsStorageProvider,
      javax.inject.Provider<IUserRepository> userRepositoryProvider) {
    return new SimManagerFactory(settingsStorageProvider, userRepositoryProvider);
  }

  public static SimManager provideSimManager(ModemSettingsStorageProvider settingsStorageProvider,
      IUserRepository userRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideSimManager(settingsStorageProvider, userRepository));
  }
}
