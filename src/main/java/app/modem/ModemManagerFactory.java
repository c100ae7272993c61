package app.modem;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.rest.SendCommandService;

import ej.c_2;

import credentials.Credentials;

import lk.a_2;

/**
 * Builds a new DeviceSettingsViewModel on every get(); nothing is cached, so each request gets its
 * own view model.
 */
public final class ModemManagerFactory implements c_2<DeviceSettingsViewModel> {
  private final a_2<IRestProcessor> restProcessorProvider;

  private final a_2<SendCommandService> sendCommandServiceProvider;

  /**
   * Named gatewayProvider but supplies Credentials, passed to the view model in the third
   * position.
   */
  private final a_2<Credentials> gatewayProvider;

  private final a_2<IUserRepository> userRepositoryProvider;

  private final a_2<ModemSettingsStorage> storageProvider;

  private final a_2<ModemInfoManager> modemInfoManagerProvider;

  public ModemManagerFactory(a_2<IRestProcessor> restProcessorProvider,
      a_2<SendCommandService> sendCommandServiceProvider,
      a_2<Credentials> gatewayProvider,
      a_2<IUserRepository> userRepositoryProvider,
      a_2<ModemSettingsStorage> storageProvider,
      a_2<ModemInfoManager> modemInfoManagerProvider) {
    this.restProcessorProvider = restProcessorProvider;
    this.sendCommandServiceProvider = sendCommandServiceProvider;
    this.gatewayProvider = gatewayProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.storageProvider = storageProvider;
    this.modemInfoManagerProvider = modemInfoManagerProvider;
  }

  public static ModemManagerFactory create(a_2<IRestProcessor> restProcessorProvider,
      a_2<SendCommandService> sendCommandServiceProvider,
      a_2<Credentials> gatewayProvider, a_2<IUserRepository> userRepositoryProvider,
      a_2<ModemSettingsStorage> storageProvider,
      a_2<ModemInfoManager> modemInfoManagerProvider) {
    return new ModemManagerFactory(restProcessorProvider, sendCommandServiceProvider, gatewayProvider, userRepositoryProvider, storageProvider, modemInfoManagerProvider);
  }

  /**
   * Argument order must match the DeviceSettingsViewModel constructor: rest processor, command
   * service, credentials, user repository, storage, modem info manager.
   */
  public static DeviceSettingsViewModel newInstance(IRestProcessor restProcessor,
      SendCommandService sendCommandService, Credentials gateway,
      IUserRepository userRepository, ModemSettingsStorage storage,
      ModemInfoManager modemInfoManager) {
    return new DeviceSettingsViewModel(restProcessor, sendCommandService, gateway, userRepository, storage, modemInfoManager);
  }

  @Override
  public DeviceSettingsViewModel get() {
    // All six providers are queried on every call, in the same order as the newInstance
    // parameters.
    return newInstance(restProcessorProvider.get(), sendCommandServiceProvider.get(), gatewayProvider.get(), userRepositoryProvider.get(), storageProvider.get(), modemInfoManagerProvider.get());
  }
}
