/*
 * Supplies ConfigRepository2 from a BluetoothGateway through
 * BluetoothModule.provideConnectionStateUseCase, so whatever that module method returns is the
 * repository handed to dependents.
 */
package app.bluetooth.di;

import bluetooth.devices.ConfigRepository2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ConfigRepositoryProvider implements Factory<ConfigRepository2> {
    private final BluetoothModule module;
    private final Provider<BluetoothGateway> gatewayProvider;

    public ConfigRepositoryProvider(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public ConfigRepository2 get() {
        // Each call resolves the gateway first and then invokes the module; nothing is stored
        // between calls.
        return provideConfigRepository(this.module, this.gatewayProvider.get());
    }

    public static ConfigRepositoryProvider create(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider) {
        return new ConfigRepositoryProvider(module, gatewayProvider);
    }

    public static ConfigRepository2 provideConfigRepository(BluetoothModule instance, BluetoothGateway gateway) {
        // The module method called here is provideConnectionStateUseCase, and a null return from
        // it throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideConnectionStateUseCase(gateway));
    }
}
