/*
 * Produces a BalanceService from six dependencies: the current device, an MQTT reader, the REST
 * gateway, modem info, modem settings storage and feature toggles. The constructor and create()
 * store one provider per dependency; get() resolves all six and passes them to BalanceModule's
 * companion through the static provide method, which rejects a null result. Callers that already
 * hold resolved values can call provideBalanceService directly and skip the providers.
 */
package app.di3;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.services.balance.BalanceService;

public final class BalanceServiceFactory implements dagger.internal.Factory<BalanceService> {
  private final javax.inject.Provider<Device> deviceProvider;

  private final javax.inject.Provider<MqttReader> mqttReaderProvider;

  private final javax.inject.Provider<RestGateway> restGatewayProvider;

  private final javax.inject.Provider<ModemInfoManager> modemInfoProvider;

  private final javax.inject.Provider<ModemSettingsStorage> modemSettingsStorageProvider;

  private final javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider;

  /**
   * Each provider has a distinct type, so a swapped argument fails to compile rather than passing
   * the wrong dependency.
   */
  public BalanceServiceFactory(javax.inject.Provider<Device> deviceProvider,
      javax.inject.Provider<MqttReader> mqttReaderProvider, javax.inject.Provider<RestGateway> restGatewayProvider,
      javax.inject.Provider<ModemInfoManager> modemInfoProvider,
      javax.inject.Provider<ModemSettingsStorage> modemSettingsStorageProvider,
      javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.deviceProvider = deviceProvider;
    this.mqttReaderProvider = mqttReaderProvider;
    this.restGatewayProvider = restGatewayProvider;
    this.modemInfoProvider = modemInfoProvider;
    this.modemSettingsStorageProvider = modemSettingsStorageProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  @Override
  public BalanceService get() {
    // Providers are resolved left to right, device first and feature toggles last, and every get()
    // asks each of them again; any caching lives in the providers, not here.
    return provideBalanceService(deviceProvider.get(), mqttReaderProvider.get(), restGatewayProvider.get(), modemInfoProvider.get(), modemSettingsStorageProvider.get(), featureToggleManagerProvider.get());
  }

  /**
   * Static shorthand for the constructor with identical arguments.
   */
  public static BalanceServiceFactory create(javax.inject.Provider<Device> deviceProvider,
      javax.inject.Provider<MqttReader> mqttReaderProvider, javax.inject.Provider<RestGateway> restGatewayProvider,
      javax.inject.Provider<ModemInfoManager> modemInfoProvider,
      javax.inject.Provider<ModemSettingsStorage> modemSettingsStorageProvider,
      javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider) {
    return new BalanceServiceFactory(deviceProvider, mqttReaderProvider, restGatewayProvider, modemInfoProvider, modemSettingsStorageProvider, featureToggleManagerProvider);
  }

  public static BalanceService provideBalanceService(Device device, MqttReader mqttReader,
      RestGateway restGateway, ModemInfoManager modemInfoManager,
      ModemSettingsStorage modemSettingsStorage, FeatureToggleManager featureToggleManager) {
    // A null return from the companion method fails here with a NullPointerException instead of
    // reaching injected code.
    return dagger.internal.Preconditions.checkNotNullFromProvides(BalanceModule.Companion.createBalanceService(device, mqttReader, restGateway, modemInfoManager, modemSettingsStorage, featureToggleManager));
  }
}
