package app.di3;

import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

/**
 * Factory holding providers for the storage provider and the user repository. Both are resolved on
 * each get(), in that order.
 */
public final class SimManagerFactory implements ej.c_2<SimManager> {
  private final lk.a_2<ModemSettingsStorageProvider> settingsStorageProvider;

  private final lk.a_2<IUserRepository> userRepositoryProvider;

  public SimManagerFactory(lk.a_2<ModemSettingsStorageProvider> settingsStorageProvider,
      lk.a_2<IUserRepository> userRepositoryProvider) {
    this.settingsStorageProvider = settingsStorageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SimManager get() {
    return provideSimManager(settingsStorageProvider.get(), userRepositoryProvider.get());
  }

  public static SimManagerFactory create(
      lk.a_2<ModemSettingsStorageProvider> settingsStorageProvider,
      lk.a_2<IUserRepository> userRepositoryProvider) {
    return new SimManagerFactory(settingsStorageProvider, userRepositoryProvider);
  }

  /**
   * Takes the storage provider rather than a device-bound storage, so the SIM manager is not fixed
   * to a single device id.
   */
  public static SimManager provideSimManager(ModemSettingsStorageProvider settingsStorageProvider,
      IUserRepository userRepository) {
    return ej.f_2.e(AppModule.provideSimManager(settingsStorageProvider, userRepository));
  }
}
