package app.sybera.di;

import app.ignition.VehicleControl;
import app.navigation2.Navigator;

import javax.inject.Provider;
/**
 * Creates SybeRaViewModelFactory instances that combine a caller-supplied foreground
 * state with injected navigator and vehicle control.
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

    public static SybeRaViewModelFactory newObject(String foregroundState, Navigator client, VehicleControl repository) {
        return new SybeRaViewModelFactory(foregroundState, client, repository);
    }

    /**
     * The key is passed through unchanged, and the two injected dependencies are fetched anew on
     * each call.
     */
    public SybeRaViewModelFactory createWithKey(String foregroundState) {
        return newObject(foregroundState, clientProvider.get(), repositoryProvider.get());
    }
}
