package app.di.factories;

import app.navigation2.Navigator;

import bluetooth.ConnectionLostSource;

import dagger.internal.Factory;
import scanner.BluetoothScanner;

import javax.inject.Provider;
/**
 * Builds a BluetoothViewModel from three providers, calling each provider once per get so every
 * view model receives fresh lookups of its dependencies.
 */
public final class ProviderTripleFactory implements Factory<BluetoothViewModel> {
    private final Provider<Navigator> firstProvider;

    private final Provider<BluetoothScanner> secondProvider;

    private final Provider<ConnectionLostSource> thirdProvider;

    public ProviderTripleFactory(Provider<Navigator> firstProvider,
                                 Provider<BluetoothScanner> secondProvider,
                                 Provider<ConnectionLostSource> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ProviderTripleFactory create(Provider<Navigator> firstProvider,
                                               Provider<BluetoothScanner> secondProvider,
                                               Provider<ConnectionLostSource> thirdProvider) {
        return new ProviderTripleFactory(firstProvider, secondProvider, thirdProvider);
    }

    /**
     * Argument order must match the BluetoothViewModel constructor exactly: navigator, scanner,
     * then connection-lost source.
     */
    public static BluetoothViewModel newInstance(Navigator firstDependency,
                                                 BluetoothScanner secondDependency,
                                                 ConnectionLostSource thirdDependency) {
        return new BluetoothViewModel(firstDependency, secondDependency, thirdDependency);
    }

    @Override
    public BluetoothViewModel get() {
        // Providers are resolved in declaration order on every call; nothing is cached here, so
        // any scoping has to come from the providers themselves.
        return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }
}
