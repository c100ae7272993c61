/*
 * Supplies DeviceInfoViewModel instances to a dependency graph. The constructor and create only
 * store the three providers; get resolves them and passes the results to newInstance, which calls
 * the view model constructor.
 */
package app.di.factories;

import app.navigation2.Navigator;

import bluetooth.ConnectionLostSource;

import dagger.internal.Factory;
import app.firmware.DeviceInfoReader;

import javax.inject.Provider;
/**
 * Builds a DeviceInfoViewModel from three providers, calling each provider once per get so every
 * view model receives fresh lookups of its dependencies.
 */
public final class ProviderTripleFactory implements Factory<DeviceInfoViewModel> {
    private final Provider<Navigator> firstProvider;

    private final Provider<DeviceInfoReader> secondProvider;

    private final Provider<ConnectionLostSource> thirdProvider;

    public ProviderTripleFactory(Provider<Navigator> firstProvider,
                                 Provider<DeviceInfoReader> secondProvider,
                                 Provider<ConnectionLostSource> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Equivalent to the constructor and does no null checks, so a null provider fails only when
     * get is called.
     */
    public static ProviderTripleFactory create(Provider<Navigator> firstProvider,
                                               Provider<DeviceInfoReader> secondProvider,
                                               Provider<ConnectionLostSource> thirdProvider) {
        return new ProviderTripleFactory(firstProvider, secondProvider, thirdProvider);
    }

    /**
     * Argument order must match the DeviceInfoViewModel constructor exactly: navigator, scanner,
     * then connection-lost source.
     */
    public static DeviceInfoViewModel newInstance(Navigator firstDependency,
                                                 DeviceInfoReader secondDependency,
                                                 ConnectionLostSource thirdDependency) {
        return new DeviceInfoViewModel(firstDependency, secondDependency, thirdDependency);
    }

    @Override
    public DeviceInfoViewModel get() {
        // Java evaluates arguments left to right, so the providers are called first, second,
        // third. If one throws, the later ones are never called and no view model is built.
        return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }
}
