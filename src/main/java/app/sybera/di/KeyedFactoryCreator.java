/*
 * Adapts KeyedObjectFactory to the AssistedFactory interface. create forwards the caller's device
 * id to createWithKey. provide wraps one creator in an InstanceFactory, so every get on that
 * provider returns the same creator.
 */
package app.sybera.di;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
/**
 * Assisted factory that delegates creation to {@link KeyedObjectFactory}.
 */
public final class KeyedFactoryCreator implements BleSettingsViewModelFactory.AssistedFactory {
    private final KeyedObjectFactory factory;

    KeyedFactoryCreator(KeyedObjectFactory factory) {
        this.factory = factory;
    }

    @Override
    public BleSettingsViewModelFactory create(String deviceId) {
        return factory.createWithKey(deviceId);
    }

    public static Provider<BleSettingsViewModelFactory.AssistedFactory> provide(KeyedObjectFactory delegate) {
        return InstanceFactory.create(new KeyedFactoryCreator(delegate));
    }
}
