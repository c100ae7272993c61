/*
 * Creates DeviceViewModelFactory instances for a caller-supplied String identifier, combined with
 * a session manager, device commands, a device connector and a navigator taken from providers.
 * createSession resolves all four providers on each call. SessionCreatorFactory exposes this
 * through the DeviceViewModelFactory.Factory interface.
 */
package app.session.di;

import app.bluetooth.settings.SessionManager2;
import app.navigation2.Navigator;

import bluetooth.DeviceConnector;

import device.commands.DeviceCommands;

import javax.inject.Provider;
public final class SessionCreator {
    private final Provider<SessionManager2> firstProvider;
    private final Provider<DeviceCommands> storeProvider;
    private final Provider<DeviceConnector> networkProvider;
    private final Provider<Navigator> clockProvider;

    public SessionCreator(Provider<SessionManager2> first, Provider<DeviceCommands> store, Provider<DeviceConnector> network, Provider<Navigator> clock) {
        this.firstProvider = first;
        this.storeProvider = store;
        this.networkProvider = network;
        this.clockProvider = clock;
    }

    public DeviceViewModelFactory createSession(String identifier) {
        return newSession(identifier, this.firstProvider.get(), this.storeProvider.get(), this.networkProvider.get(), this.clockProvider.get());
    }

    public static SessionCreator create(Provider<SessionManager2> first, Provider<DeviceCommands> store, Provider<DeviceConnector> network, Provider<Navigator> clock) {
        return new SessionCreator(first, store, network, clock);
    }

    /**
     * Parameter order follows the DeviceViewModelFactory constructor: the identifier first, then
     * the four dependencies in field order.
     */
    public static DeviceViewModelFactory newSession(String identifier, SessionManager2 first, DeviceCommands store, DeviceConnector network, Navigator clock) {
        return new DeviceViewModelFactory(identifier, first, store, network, clock);
    }
}
