/*
 * Supplies DataUseCase by passing a BluetoothGateway and a SessionManager2 to
 * BluetoothModule.provideDataUseCase, refusing a null result. It takes the same two inputs as
 * SensorReaderProvider but calls a different module method.
 */
package app.bluetooth.di;

import app.bluetooth.settings.SessionManager2;

import bluetooth.devices.DataUseCase;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class SyncControllerProvider implements Factory<DataUseCase> {
    private final BluetoothModule module;
    private final Provider<BluetoothGateway> gatewayProvider;
    private final Provider<SessionManager2> protocolHandlerProvider;

    public SyncControllerProvider(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider, Provider<SessionManager2> protocolHandlerProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
        this.protocolHandlerProvider = protocolHandlerProvider;
    }

    @Override
    public DataUseCase get() {
        // Resolution order is the gateway first, then SessionManager2; an exception from either
        // provider aborts before the module is invoked.
        return provideSyncController(this.module, this.gatewayProvider.get(), this.protocolHandlerProvider.get());
    }

    public static SyncControllerProvider create(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider, Provider<SessionManager2> protocolHandlerProvider) {
        return new SyncControllerProvider(module, gatewayProvider, protocolHandlerProvider);
    }

    public static DataUseCase provideSyncController(BluetoothModule instance, BluetoothGateway gateway, SessionManager2 protocolHandler) {
        // The checked value is whatever provideDataUseCase returns, typed as DataUseCase.
        return Preconditions.checkNotNullFromProvides(instance.provideDataUseCase(gateway, protocolHandler));
    }
}
