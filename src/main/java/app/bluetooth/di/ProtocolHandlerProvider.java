/*
 * Supplies SessionManager2 by combining a BluetoothGateway, a ConnectUseCase and a
 * ConnectionManager in BluetoothModule.provideSessionManager. In this package,
 * SessionStoreProvider and ConnectionManagerProvider each build one of those last two types from a
 * gateway. The resulting SessionManager2 is in turn the input that SensorReaderProvider and
 * SyncControllerProvider ask for.
 */
package app.bluetooth.di;

import app.bluetooth.settings.SessionManager2;

import bluetooth.devices.ConnectUseCase;
import bluetooth.devices.ConnectionManager;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ProtocolHandlerProvider implements Factory<SessionManager2> {
    private final BluetoothModule module;
    private final Provider<BluetoothGateway> gatewayProvider;
    private final Provider<ConnectUseCase> sessionStoreProvider;
    private final Provider<ConnectionManager> connectionManagerProvider;

    public ProtocolHandlerProvider(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider, Provider<ConnectUseCase> sessionStoreProvider, Provider<ConnectionManager> connectionManagerProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.connectionManagerProvider = connectionManagerProvider;
    }

    @Override
    public SessionManager2 get() {
        // Providers resolve in argument order, first the gateway, then ConnectUseCase, then
        // ConnectionManager; each get() repeats all three lookups and the module call, with no
        // result kept.
        return provideProtocolHandler(this.module, this.gatewayProvider.get(), this.sessionStoreProvider.get(), this.connectionManagerProvider.get());
    }

    public static ProtocolHandlerProvider create(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider, Provider<ConnectUseCase> sessionStoreProvider, Provider<ConnectionManager> connectionManagerProvider) {
        return new ProtocolHandlerProvider(module, gatewayProvider, sessionStoreProvider, connectionManagerProvider);
    }

    public static SessionManager2 provideProtocolHandler(BluetoothModule instance, BluetoothGateway gateway, ConnectUseCase sessionStore, ConnectionManager connectionManager) {
        // A null SessionManager2 from provideSessionManager throws NullPointerException instead of
        // being handed out.
        return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(gateway, sessionStore, connectionManager));
    }
}
