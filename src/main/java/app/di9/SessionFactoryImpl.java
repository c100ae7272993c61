/*
 * Adapts SessionModule to the assisted-factory interface: create(macAddress) passes the address to
 * module.createSession, and provide wraps one SessionFactoryImpl in an InstanceFactory so every
 * get() on that provider returns the same instance.
 */
package app.di9;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class SessionFactoryImpl implements MacViewModelFactory.SessionViewModelAssistedFactory {
    private final SessionModule module;

    SessionFactoryImpl(SessionModule module) {
        this.module = module;
    }

    @Override
    public MacViewModelFactory create(String macAddress) {
        return module.createSession(macAddress);
    }

    public static Provider<MacViewModelFactory.SessionViewModelAssistedFactory> provide(
            SessionModule module) {
        return InstanceFactory.create(new SessionFactoryImpl(module));
    }
}
