/*
 * Constructs a BleDeviceParamSource from a BluetoothGateway and a SessionManager2. get resolves
 * both providers on each call and passes the values to the static provide, which calls the
 * constructor, so a new source is built every time.
 */
package app.di.device;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFactory implements Factory<BleDeviceParamSource> {
    /**
     * Supplies the first constructor argument.
     */
    private final Provider<BluetoothGateway> gatewayProvider;

    /**
     * Despite its name, this supplies the SessionManager2 passed as the second argument.
     */
    private final Provider<SessionManager2> deviceProvider;

    public DeviceFactory(Provider<BluetoothGateway> gatewayProvider,

                         Provider<SessionManager2> deviceProvider) {
        this.gatewayProvider = gatewayProvider;
        this.deviceProvider = deviceProvider;
    }

    public static DeviceFactory create(Provider<BluetoothGateway> gatewayProvider,

                                       Provider<SessionManager2> deviceProvider) {
        return new DeviceFactory(gatewayProvider,

                deviceProvider);
    }

    public static BleDeviceParamSource provide(BluetoothGateway gatewayProvider,
                                               SessionManager2 deviceProvider) {
        return new BleDeviceParamSource(gatewayProvider,
                deviceProvider);
    }

    @Override
    public BleDeviceParamSource get() {
        // Providers are resolved in argument order, so a failure in the gateway provider stops
        // before the session manager is requested.
        return provide(gatewayProvider.get(),

                deviceProvider.get());
    }
}
