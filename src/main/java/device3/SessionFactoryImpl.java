/*
 * Assisted factory that takes the device string at call time and passes it to
 * SessionFactoryProvider.get; providerOf wraps one such factory in a provider that always returns
 * that instance.
 */
package device3;

import dagger.internal.InstanceFactory;
public final class SessionFactoryImpl implements DeviceViewModelFactory.Factory {
    private final SessionFactoryProvider delegate;

    SessionFactoryImpl(SessionFactoryProvider delegate) {
        this.delegate = delegate;
    }

    public static javax.inject.Provider<DeviceViewModelFactory.Factory> providerOf(SessionFactoryProvider delegate) {
        return InstanceFactory.create(new SessionFactoryImpl(delegate));
    }

    @Override
    public DeviceViewModelFactory create(String device) {
        return this.delegate.get(device);
    }
}
