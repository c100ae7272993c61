/*
 * Supplies a DeviceParamGateway for the scanner setup by passing a BluetoothGateway and a
 * SessionManager2 to ScannerModule.createSensorOptions. get() asks both providers for a value on
 * every call and delegates to the static provideService, which callers can also use directly with
 * values they already hold.
 */
package app.di9;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.device.params.DeviceParamGateway;
import app.bluetooth.settings.SessionManager2;

public final class BluetoothServiceFactory implements Factory<DeviceParamGateway> {
    private final ScannerModule module;

    private final Provider<BluetoothGateway> gatewayProvider;

    private final Provider<SessionManager2> dependencyProvider;

    public BluetoothServiceFactory(ScannerModule pModule,
            Provider<BluetoothGateway> pGatewayProvider,
            Provider<SessionManager2> pDependencyProvider) {
        this.module = pModule;
        this.gatewayProvider = pGatewayProvider;
        this.dependencyProvider = pDependencyProvider;
    }

    public static BluetoothServiceFactory create(ScannerModule pModule,
            Provider<BluetoothGateway> pGatewayProvider,
            Provider<SessionManager2> pDependencyProvider) {
        return new BluetoothServiceFactory(pModule, pGatewayProvider, pDependencyProvider);
    }

    @Override
    public DeviceParamGateway get() {
        // Nothing is cached here: two get() calls run createSensorOptions twice.
        return BluetoothServiceFactory
                .provideService(module, gatewayProvider.get(), dependencyProvider.get());
    }

    public static DeviceParamGateway provideService(ScannerModule pModule,
            BluetoothGateway pGateway, SessionManager2 pDependency) {
        // checkNotNullFromProvides throws a NullPointerException if createSensorOptions returns
        // null, so a null gateway is never handed back.
        return Preconditions.checkNotNullFromProvides(pModule.createSensorOptions(pGateway, pDependency));
    }
}
