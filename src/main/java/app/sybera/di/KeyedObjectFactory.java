/*
 * Holds two providers and resolves them again on each createWithKey call. Each
 * BleSettingsViewModelFactory therefore gets whatever navigator and vehicle control those
 * providers return at that moment, while only the device id comes from the caller.
 */
package app.sybera.di;

import app.ignition.VehicleControl;
import app.navigation2.Navigator;

import javax.inject.Provider;
/**
 * Creates BleSettingsViewModelFactory instances that combine a caller-supplied device id with
 * injected navigator and vehicle control.
 */
public final class KeyedObjectFactory {
    private final Provider<Navigator> clientProvider;
    private final Provider<VehicleControl> repositoryProvider;

    public KeyedObjectFactory(Provider<Navigator> clientProvider, Provider<VehicleControl> repositoryProvider) {
        this.clientProvider = clientProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static KeyedObjectFactory create(Provider<Navigator> clientProvider, Provider<VehicleControl> repositoryProvider) {
        return new KeyedObjectFactory(clientProvider, repositoryProvider);
    }

    /**
     * Static, so callers that already hold concrete dependencies can build the object without
     * going through providers.
     */
    public static BleSettingsViewModelFactory newObject(String deviceId, Navigator client, VehicleControl repository) {
        return new BleSettingsViewModelFactory(deviceId, client, repository);
    }

    /**
     * The device id is passed through unchecked; a null id reaches the constructor unchanged.
     */
    public BleSettingsViewModelFactory createWithKey(String deviceId) {
        return newObject(deviceId, clientProvider.get(), repositoryProvider.get());
    }
}
