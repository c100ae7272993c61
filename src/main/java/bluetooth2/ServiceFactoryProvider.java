/*
 * Builds BluetoothViewModelFactory objects from five injected providers. The constructor or
 * create() stores the providers. Each provide() call then pulls one value from every provider and
 * passes them to newInstance, which calls the BluetoothViewModelFactory constructor.
 */
package bluetooth2;

import app.navigation2.Navigator;
import app.bluetooth.settings.SessionManager2;
import bluetooth.BleDeviceSource;
import bluetooth.DeviceConnector;
import bluetooth.AvailabilityProvider;

public final class ServiceFactoryProvider {

    private final javax.inject.Provider<Navigator> configProvider;
    private final javax.inject.Provider<BleDeviceSource> storageProvider;
    private final javax.inject.Provider<DeviceConnector> networkProvider;
    private final javax.inject.Provider<AvailabilityProvider> cacheProvider;
    private final javax.inject.Provider<SessionManager2> clockProvider;

    public ServiceFactoryProvider(
            javax.inject.Provider<Navigator> configProvider,
            javax.inject.Provider<BleDeviceSource> storageProvider,
            javax.inject.Provider<DeviceConnector> networkProvider,
            javax.inject.Provider<AvailabilityProvider> cacheProvider,
            javax.inject.Provider<SessionManager2> clockProvider
    ) {
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
    }

    public static ServiceFactoryProvider create(
            javax.inject.Provider<Navigator> configProvider,
            javax.inject.Provider<BleDeviceSource> storageProvider,
            javax.inject.Provider<DeviceConnector> networkProvider,
            javax.inject.Provider<AvailabilityProvider> cacheProvider,
            javax.inject.Provider<SessionManager2> clockProvider
    ) {
        return new ServiceFactoryProvider(configProvider, storageProvider, networkProvider, cacheProvider, clockProvider);
    }

    /**
     * Static entry for already resolved dependencies, so a factory can be built without any
     * providers; the argument order matches the BluetoothViewModelFactory constructor.
     */
    public static BluetoothViewModelFactory newInstance(
            Navigator core,
            BleDeviceSource storage,
            DeviceConnector network,
            AvailabilityProvider cache,
            SessionManager2 timerProvider
    ) {
        return new BluetoothViewModelFactory(core, storage, network, cache, timerProvider);
    }

    /**
     * Queries the providers on every call instead of keeping a result, so each factory gets
     * whatever each provider yields at that moment; the get() order config, storage, network,
     * cache, clock matches the constructor's parameter order.
     */
    public BluetoothViewModelFactory provide() {
        return newInstance(
                this.configProvider.get(),
                this.storageProvider.get(),
                this.networkProvider.get(),
                this.cacheProvider.get(),
                this.clockProvider.get()
        );
    }
}
