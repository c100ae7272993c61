package app.di3;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.services.balance.BalanceService;

/**
 * Factory holding six providers, one for each service dependency. Each is resolved only inside
 * get(), in constructor order. A new BalanceService is built per call.
 */
public final class BalanceServiceFactory implements ej.c_2<BalanceService> {
  private final lk.a_2<Device> deviceProvider;

  private final lk.a_2<MqttReader> mqttReaderProvider;

  private final lk.a_2<RestGateway> restGatewayProvider;

  private final lk.a_2<ModemInfoManager> modemInfoProvider;

  private final lk.a_2<ModemSettingsStorage> modemSettingsStorageProvider;

  private final lk.a_2<FeatureToggleManager> featureToggleManagerProvider;

  public BalanceServiceFactory(lk.a_2<Device> deviceProvider,
      lk.a_2<MqttReader> mqttReaderProvider, lk.a_2<RestGateway> restGatewayProvider,
      lk.a_2<ModemInfoManager> modemInfoProvider,
      lk.a_2<ModemSettingsStorage> modemSettingsStorageProvider,
      lk.a_2<FeatureToggleManager> featureToggleManagerProvider) {
    this.deviceProvider = deviceProvider;
    this.mqttReaderProvider = mqttReaderProvider;
    this.restGatewayProvider = restGatewayProvider;
    this.modemInfoProvider = modemInfoProvider;
    this.modemSettingsStorageProvider = modemSettingsStorageProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  @Override
  public BalanceService get() {
    // Argument order must match provideBalanceService: device, MQTT reader, REST gateway, modem
    // info, settings storage, toggles.
    return provideBalanceService(deviceProvider.get(), mqttReaderProvider.get(), restGatewayProvider.get(), modemInfoProvider.get(), modemSettingsStorageProvider.get(), featureToggleManagerProvider.get());
  }

  public static BalanceServiceFactory create(lk.a_2<Device> deviceProvider,
      lk.a_2<MqttReader> mqttReaderProvider, lk.a_2<RestGateway> restGatewayProvider,
      lk.a_2<ModemInfoManager> modemInfoProvider,
      lk.a_2<ModemSettingsStorage> modemSettingsStorageProvider,
      lk.a_2<FeatureToggleManager> featureToggleManagerProvider) {
    return new BalanceServiceFactory(deviceProvider, mqttReaderProvider, restGatewayProvider, modemInfoProvider, modemSettingsStorageProvider, featureToggleManagerProvider);
  }

  /**
   * Builds through BalanceModule, not AppModule. The device and the settings storage passed here
   * should refer to the same device, since the storage is keyed by device id.
   */
  public static BalanceService provideBalanceService(Device device, MqttReader mqttReader,
      RestGateway restGateway, ModemInfoManager modemInfoManager,
      ModemSettingsStorage modemSettingsStorage, FeatureToggleManager featureToggleManager) {
    return ej.f_2.e(BalanceModule.Companion.createBalanceService(device, mqttReader, restGateway, modemInfoManager, modemSettingsStorage, featureToggleManager));
  }
}
