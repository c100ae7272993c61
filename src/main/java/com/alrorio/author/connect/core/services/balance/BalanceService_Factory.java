/*
 * Supplies BalanceService objects for Dagger injection. The factory stores six providers, one for
 * each constructor dependency. Each get call pulls one value from every provider and passes them
 * through newInstance into a new BalanceService. No dependency is resolved when the factory itself
 * is built. The argument order is the same in the constructor, in create, in newInstance and in
 * the BalanceService constructor, and it must stay aligned when a dependency is added or removed.
 */
package com.alrorio.author.connect.core.services.balance;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BalanceService_Factory implements Factory<BalanceService> {
    /**
     * The factory keeps providers rather than resolved values, so each get receives whatever
     * instance the binding supplies at that moment.
     */
    private final Provider<Device> deviceProvider;

    private final Provider<MqttReader> mqttReaderProvider;

    private final Provider<RestGateway> restGatewayProvider;

    private final Provider<ModemInfoManager> modemInfoManagerProvider;

    private final Provider<ModemSettingsStorage> modemSettingsStorageProvider;

    private final Provider<FeatureToggleManager> featureManagerProvider;

    public BalanceService_Factory(Provider<Device> deviceProvider,
                                  Provider<MqttReader> mqttReaderProvider,
                                  Provider<RestGateway> restGatewayProvider,
                                  Provider<ModemInfoManager> modemInfoManagerProvider,
                                  Provider<ModemSettingsStorage> modemSettingsStorageProvider,
                                  Provider<FeatureToggleManager> featureManagerProvider) {
        this.deviceProvider = deviceProvider;
        this.mqttReaderProvider = mqttReaderProvider;
        this.restGatewayProvider = restGatewayProvider;
        this.modemInfoManagerProvider = modemInfoManagerProvider;
        this.modemSettingsStorageProvider = modemSettingsStorageProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    /**
     * Static entry point used in place of the constructor; it wraps the same six providers.
     */
    public static BalanceService_Factory create(Provider<Device> deviceProvider,
                                                Provider<MqttReader> mqttReaderProvider,
                                                Provider<RestGateway> restGatewayProvider,
                                                Provider<ModemInfoManager> modemInfoManagerProvider,
                                                Provider<ModemSettingsStorage> modemSettingsStorageProvider,
                                                Provider<FeatureToggleManager> featureManagerProvider) {
        return new BalanceService_Factory(deviceProvider, mqttReaderProvider, restGatewayProvider, modemInfoManagerProvider, modemSettingsStorageProvider, featureManagerProvider);
    }

    /**
     * Builds a BalanceService from values that are already resolved, with no provider lookup, so
     * it can also be called directly.
     */
    public static BalanceService newInstance(Device device,
                                             MqttReader mqttReader,
                                             RestGateway restGateway,
                                             ModemInfoManager modemInfoManager,
                                             ModemSettingsStorage modemSettingsStorage,
                                             FeatureToggleManager featureManager) {
        return new BalanceService(device, mqttReader, restGateway, modemInfoManager, modemSettingsStorage, featureManager);
    }

    @Override
    public BalanceService get() {
        // The providers are queried in parameter order, device first and feature toggles last, and
        // a new BalanceService is constructed on every call.
        return newInstance(deviceProvider.get(), mqttReaderProvider.get(), restGatewayProvider.get(), modemInfoManagerProvider.get(), modemSettingsStorageProvider.get(), featureManagerProvider.get());
    }
}
