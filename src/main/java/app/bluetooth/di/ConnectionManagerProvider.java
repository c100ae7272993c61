/*
 * Supplies ConnectionManager by feeding a BluetoothGateway into
 * BluetoothModule.provideDisconnectionUseCase and checking the result for null.
 */
package app.bluetooth.di;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import bluetooth.devices.ConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ConnectionManagerProvider implements Factory<ConnectionManager> {
    private final BluetoothModule module;
    private final Provider<BluetoothGateway> gatewayProvider;

    public ConnectionManagerProvider(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public ConnectionManager get() {
        // The gateway provider decides whether the same gateway comes back each time; this factory
        // only forwards it and keeps nothing.
        return provideConnectionManager(this.module, this.gatewayProvider.get());
    }

    public static ConnectionManagerProvider create(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider) {
        return new ConnectionManagerProvider(module, gatewayProvider);
    }

    public static ConnectionManager provideConnectionManager(BluetoothModule instance, BluetoothGateway gateway) {
        // A null from provideDisconnectionUseCase ends in NullPointerException rather than an
        // unset ConnectionManager.
        return Preconditions.checkNotNullFromProvides(instance.provideDisconnectionUseCase(gateway));
    }
}
