package bluetooth2;

import app.navigation2.Navigator;
import app.bluetooth.settings.SessionManager2;
import bluetooth.BleDeviceSource;
import bluetooth.DeviceConnector;
import bluetooth.AvailabilityProvider;

/**
 * Builds BluetoothViewModelFactory from five providers. Field and parameter names do not match
 * their types, so match arguments by type in the order Navigator, BleDeviceSource,
 * DeviceConnector, AvailabilityProvider, SessionManager2.
 */
public final class ServiceFactoryProvider {

    private final providers.Provider<Navigator> configProvider;
    private final providers.Provider<BleDeviceSource> storageProvider;
    private final providers.Provider<DeviceConnector> networkProvider;
    private final providers.Provider<AvailabilityProvider> cacheProvider;
    private final providers.Provider<SessionManager2> clockProvider;

    public ServiceFactoryProvider(
            providers.Provider<Navigator> configProvider,
            providers.Provider<BleDeviceSource> storageProvider,
            providers.Provider<DeviceConnector> networkProvider,
            providers.Provider<AvailabilityProvider> cacheProvider,
            providers.Provider<SessionManager2> clockProvider
    ) {
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
    }

    public static ServiceFactoryProvider create(
            providers.Provider<Navigator> configProvider,
            providers.Provider<BleDeviceSource> storageProvider,
            providers.Provider<DeviceConnector> networkProvider,
            providers.Provider<AvailabilityProvider> cacheProvider,
            providers.Provider<SessionManager2> clockProvider
    ) {
        return new ServiceFactoryProvider(configProvider, storageProvider, networkProvider, cacheProvider, clockProvider);
    }

    /**
     * Builds directly from ready instances, with no providers involved.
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
     * Every call asks each provider again. Whether instances are shared between calls is up to the
     * providers.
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
