/*
 * Implements SessionViewModelFactory.AssistedFactory by forwarding create to
 * SessionComponentFactory.createSession. The static create wraps one implementation in an
 * InstanceFactory, so every get on that provider returns the same object.
 */
package app.di.manager;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SessionFactoryImpl implements SessionViewModelFactory.AssistedFactory {
    private final SessionComponentFactory factory;

    /**
     * Package-private, so outside the package instances come only through create.
     */
    SessionFactoryImpl(SessionComponentFactory factory) {
        this.factory = factory;
    }

    public static Provider<SessionViewModelFactory.AssistedFactory> create(
            SessionComponentFactory factory) {
        return InstanceFactory.create(new SessionFactoryImpl(factory));
    }

    @Override
    public SessionViewModelFactory create(String sessionId) {
        // The sessionId parameter becomes the deviceId argument downstream.
        return factory.createSession(sessionId);
    }
}
