/*
 * Builds a MacViewModelFactory for a given MAC address from three providers held since
 * construction. createSession asks each provider for a value at call time, so each session gets
 * whatever navigator, gateway and session manager the providers return then; newSession is the
 * static path for callers that already hold those values.
 */
package app.di9;

import javax.inject.Provider;
import app.navigation2.Navigator;
import app.device.params.DeviceParamGateway;
import app.bluetooth.settings.SessionManager2;

public final class SessionModule {
    private final Provider<Navigator> clientProvider;

    private final Provider<DeviceParamGateway> serviceProvider;

    private final Provider<SessionManager2> configProvider;

    public SessionModule(Provider<Navigator> pClientProvider,
            Provider<DeviceParamGateway> pServiceProvider,
            Provider<SessionManager2> pConfigProvider) {
        this.clientProvider = pClientProvider;
        this.serviceProvider = pServiceProvider;
        this.configProvider = pConfigProvider;
    }

    public static SessionModule create(Provider<Navigator> pClientProvider,
            Provider<DeviceParamGateway> pServiceProvider,
            Provider<SessionManager2> pConfigProvider) {
        return new SessionModule(pClientProvider, pServiceProvider, pConfigProvider);
    }

    public MacViewModelFactory createSession(String macAddress) {
        // The MAC address is passed through without any check; a null or empty string reaches
        // MacViewModelFactory as is.
        return newSession(macAddress, clientProvider.get(), serviceProvider.get(), configProvider.get());
    }

    public static MacViewModelFactory newSession(String macAddress, Navigator client,
            DeviceParamGateway service, SessionManager2 config) {
        return new MacViewModelFactory(macAddress, client, service, config);
    }
}
