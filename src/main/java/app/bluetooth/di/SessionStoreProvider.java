/*
 * Supplies ConnectUseCase by handing a BluetoothGateway to BluetoothModule.provideConnectUseCase
 * and rejecting a null result.
 */
package app.bluetooth.di;

import bluetooth.devices.ConnectUseCase;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class SessionStoreProvider implements Factory<ConnectUseCase> {
    private final BluetoothModule module;
    private final Provider<BluetoothGateway> gatewayProvider;

    public SessionStoreProvider(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public ConnectUseCase get() {
        // Every call fetches the gateway again and reruns the module method; no instance is held
        // here.
        return provideSessionStore(this.module, this.gatewayProvider.get());
    }

    public static SessionStoreProvider create(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider) {
        return new SessionStoreProvider(module, gatewayProvider);
    }

    /**
     * Static entry point that applies the null check without needing an instance of this factory.
     */
    public static ConnectUseCase provideSessionStore(BluetoothModule instance, BluetoothGateway gateway) {
        return Preconditions.checkNotNullFromProvides(instance.provideConnectUseCase(gateway));
    }
}
