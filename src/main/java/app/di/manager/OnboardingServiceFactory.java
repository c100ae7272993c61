/*
 * Delegates creation to UseCaseFactory.createNotifierUseCase: get resolves the BluetoothGateway
 * and QuarizoSourceSelector providers on each call and passes them with the held module to the
 * static provide. provide rejects a null result from the module, so the factory either returns a
 * value or throws.
 */
package app.di.manager;

import app.device2.QuarizoThresholdGateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import quarizo.QuarizoSourceSelector;

import javax.inject.Provider;

/**
 * Dagger factory that builds a QuarizoThresholdGateway from a BluetoothGateway and a
 * QuarizoSourceSelector.
 */
public final class OnboardingServiceFactory implements Factory<QuarizoThresholdGateway> {
    /**
     * Held as a direct instance shared by all get calls; only the other two inputs come from
     * providers.
     */
    private final UseCaseFactory module;

    private final Provider<BluetoothGateway> gatewayProvider;

    /**
     * Supplies the QuarizoSourceSelector passed as the second argument to createNotifierUseCase.
     */
    private final Provider<QuarizoSourceSelector> managerProvider;

    public OnboardingServiceFactory(UseCaseFactory module,

                                    Provider<BluetoothGateway> gatewayProvider,

                                    Provider<QuarizoSourceSelector> managerProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
        this.managerProvider = managerProvider;
    }

    public static OnboardingServiceFactory create(UseCaseFactory module,

                                                  Provider<BluetoothGateway> gatewayProvider,

                                                  Provider<QuarizoSourceSelector> managerProvider) {
        return new OnboardingServiceFactory(module,

                gatewayProvider,

                managerProvider);
    }

    public static QuarizoThresholdGateway provide(UseCaseFactory module,
                                                                                            BluetoothGateway gatewayProvider,
                                                                                            QuarizoSourceSelector managerProvider) {
        // Throws a NullPointerException if the module method returns null, turning a module
        // mistake into a failure at this point.
        return Preconditions.checkNotNullFromProvides(module.createNotifierUseCase(gatewayProvider, managerProvider));
    }

    @Override
    public QuarizoThresholdGateway get() {
        // The gateway is resolved before the selector, matching the module method's parameter
        // order.
        return provide(module,

                gatewayProvider.get(),

                managerProvider.get());
    }
}
