/*
 * Adapts a SessionCreator to DeviceViewModelFactory.Factory by forwarding each create call to
 * createSession; provideFactory wraps one adapter in an InstanceFactory, so every get() on it
 * returns that same adapter.
 */
package app.session.di;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class SessionCreatorFactory implements DeviceViewModelFactory.Factory {
    private final SessionCreator creator;

    SessionCreatorFactory(SessionCreator creator2) {
        this.creator = creator2;
    }

    @Override
    public DeviceViewModelFactory create(String identifier) {
        return this.creator.createSession(identifier);
    }

    public static Provider<DeviceViewModelFactory.Factory> provideFactory(SessionCreator creator2) {
        return InstanceFactory.create(new SessionCreatorFactory(creator2));
    }
}
