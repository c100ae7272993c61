/*
 * Supplies QuarizoSourceSelector by passing a BluetoothGateway and a SessionManager2 to
 * BluetoothModule.provideSessionObserver. Its SessionManager2 input is the type
 * ProtocolHandlerProvider produces, so this factory sits one step further along that chain.
 */
package app.bluetooth.di;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import quarizo.QuarizoSourceSelector;

import javax.inject.Provider;
/**
 * Factory for QuarizoSourceSelector, with the same inputs as SyncControllerProvider: a gateway and
 * a SessionManager2.
 */
public final class SensorReaderProvider implements Factory<QuarizoSourceSelector> {
    private final BluetoothModule module;
    private final Provider<BluetoothGateway> gatewayProvider;
    private final Provider<SessionManager2> protocolHandlerProvider;

    public SensorReaderProvider(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider, Provider<SessionManager2> protocolHandlerProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
        this.protocolHandlerProvider = protocolHandlerProvider;
    }

    @Override
    public QuarizoSourceSelector get() {
        // The gateway is fetched before the SessionManager2, and no result is cached, so each call
        // asks the module anew.
        return provideSensorReader(this.module, this.gatewayProvider.get(), this.protocolHandlerProvider.get());
    }

    public static SensorReaderProvider create(BluetoothModule module, Provider<BluetoothGateway> gatewayProvider, Provider<SessionManager2> protocolHandlerProvider) {
        return new SensorReaderProvider(module, gatewayProvider, protocolHandlerProvider);
    }

    public static QuarizoSourceSelector provideSensorReader(BluetoothModule instance, BluetoothGateway gateway, SessionManager2 protocolHandler) {
        // The method invoked is provideSessionObserver, and a null from it raises
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSessionObserver(gateway, protocolHandler));
    }
}
