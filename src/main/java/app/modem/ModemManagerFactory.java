/*
 * Dagger factory for DeviceSettingsViewModel, which it builds from a REST processor, a
 * command-sending service, credentials, the user repository, modem settings storage and a
 * modem-info manager. The six providers are only stored at construction; get() reads each once and
 * passes the results to newInstance, which can also be called directly when the values are already
 * available.
 */
package app.modem;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.rest.SendCommandService;

import dagger.internal.Factory;
import auth.Credentials;

import javax.inject.Provider;
public final class ModemManagerFactory implements Factory<DeviceSettingsViewModel> {
  private final Provider<IRestProcessor> restProcessorProvider;

  private final Provider<SendCommandService> sendCommandServiceProvider;

  /**
   * Holds Credentials even though it is named as a gateway; the value is passed to the view model
   * as its third argument.
   */
  private final Provider<Credentials> gatewayProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<ModemSettingsStorage> storageProvider;

  private final Provider<ModemInfoManager> modemInfoManagerProvider;

  public ModemManagerFactory(Provider<IRestProcessor> restProcessorProvider,
      Provider<SendCommandService> sendCommandServiceProvider,
      Provider<Credentials> gatewayProvider,
      Provider<IUserRepository> userRepositoryProvider,
      Provider<ModemSettingsStorage> storageProvider,
      Provider<ModemInfoManager> modemInfoManagerProvider) {
    this.restProcessorProvider = restProcessorProvider;
    this.sendCommandServiceProvider = sendCommandServiceProvider;
    this.gatewayProvider = gatewayProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.storageProvider = storageProvider;
    this.modemInfoManagerProvider = modemInfoManagerProvider;
  }

  public static ModemManagerFactory create(Provider<IRestProcessor> restProcessorProvider,
      Provider<SendCommandService> sendCommandServiceProvider,
      Provider<Credentials> gatewayProvider, Provider<IUserRepository> userRepositoryProvider,
      Provider<ModemSettingsStorage> storageProvider,
      Provider<ModemInfoManager> modemInfoManagerProvider) {
    return new ModemManagerFactory(restProcessorProvider, sendCommandServiceProvider, gatewayProvider, userRepositoryProvider, storageProvider, modemInfoManagerProvider);
  }

  public static DeviceSettingsViewModel newInstance(IRestProcessor restProcessor,
      SendCommandService sendCommandService, Credentials gateway,
      IUserRepository userRepository, ModemSettingsStorage storage,
      ModemInfoManager modemInfoManager) {
    // Argument order must match the DeviceSettingsViewModel constructor; each argument has a
    // different type, so a swap is caught at compile time.
    return new DeviceSettingsViewModel(restProcessor, sendCommandService, gateway, userRepository, storage, modemInfoManager);
  }

  @Override
  public DeviceSettingsViewModel get() {
    // Every call builds a new view model from freshly requested dependencies; it is up to the
    // caller to keep one instance across screen changes if that is wanted.
    return newInstance(restProcessorProvider.get(), sendCommandServiceProvider.get(), gatewayProvider.get(), userRepositoryProvider.get(), storageProvider.get(), modemInfoManagerProvider.get());
  }
}
