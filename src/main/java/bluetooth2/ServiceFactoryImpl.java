/*
 * Adapts a ServiceFactoryProvider to BluetoothViewModelFactory.Factory: create() forwards to
 * provide(), and providerOf wraps one adapter in a provider that returns that same instance.
 */
package bluetooth2;

import dagger.internal.InstanceFactory;
public final class ServiceFactoryImpl implements BluetoothViewModelFactory.Factory {
    private final ServiceFactoryProvider delegate;

    ServiceFactoryImpl(ServiceFactoryProvider delegate) {
        this.delegate = delegate;
    }

    public static javax.inject.Provider<BluetoothViewModelFactory.Factory> providerOf(ServiceFactoryProvider delegate) {
        return InstanceFactory.create(new ServiceFactoryImpl(delegate));
    }

    @Override
    public BluetoothViewModelFactory create() {
        return this.delegate.provide();
    }
}
