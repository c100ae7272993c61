/*
 * Builds a SettingsReset by asking the UseCaseFactory module's createGatewayUseCase, with a
 * BluetoothGateway resolved per call. provide checks the module's result for null, and get passes
 * the held module unchanged together with the freshly resolved gateway.
 */
package app.di.manager;

import app.device2.SettingsReset;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayServiceFactory implements Factory<SettingsReset> {
    /**
     * The module instance is held directly, not through a provider, so every get calls the same
     * module.
     */
    private final UseCaseFactory module;

    private final Provider<BluetoothGateway> gatewayProvider;

    public GatewayServiceFactory(UseCaseFactory module,

                                 Provider<BluetoothGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    public static GatewayServiceFactory create(UseCaseFactory module,

                                               Provider<BluetoothGateway> gatewayProvider) {
        return new GatewayServiceFactory(module,

                gatewayProvider);
    }

    public static SettingsReset provide(UseCaseFactory module,
                                                                           BluetoothGateway gatewayProvider) {
        // checkNotNullFromProvides throws if createGatewayUseCase returns null, so callers of get
        // never receive null.
        return Preconditions.checkNotNullFromProvides(module.createGatewayUseCase(gatewayProvider));
    }

    @Override
    public SettingsReset get() {
        return provide(module,

                gatewayProvider.get());
    }
}
