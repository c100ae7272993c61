/*
 * Creates DeviceViewModelFactory objects from a caller-supplied device string plus a navigator, an
 * immo block service and a feature toggle manager taken from providers.
 */
package device3;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import app.navigation2.Navigator;
import app.device3.ImmoBlockService;

public final class SessionFactoryProvider {
    private final javax.inject.Provider<Navigator> coreProvider;
    private final javax.inject.Provider<ImmoBlockService> managerProvider;
    private final javax.inject.Provider<FeatureToggleManager> toggleProvider;

    /**
     * The parameter names differ from the field names; they are stored in order as the navigator,
     * service and toggle providers.
     */
    public SessionFactoryProvider(javax.inject.Provider<Navigator> configProvider, javax.inject.Provider<ImmoBlockService> cacheProvider, javax.inject.Provider<FeatureToggleManager> clockProvider) {
        this.coreProvider = configProvider;
        this.managerProvider = cacheProvider;
        this.toggleProvider = clockProvider;
    }

    public static SessionFactoryProvider create(javax.inject.Provider<Navigator> configProvider, javax.inject.Provider<ImmoBlockService> cacheProvider, javax.inject.Provider<FeatureToggleManager> clockProvider) {
        return new SessionFactoryProvider(configProvider, cacheProvider, clockProvider);
    }

    public static DeviceViewModelFactory newInstance(String device, Navigator core, ImmoBlockService manager, FeatureToggleManager timerProvider) {
        return new DeviceViewModelFactory(device, core, manager, timerProvider);
    }

    /**
     * Every call draws a value from each of the three providers, so separate calls may receive
     * different dependency instances, depending on those providers.
     */
    public DeviceViewModelFactory get(String device) {
        return newInstance(device, this.coreProvider.get(), this.managerProvider.get(), this.toggleProvider.get());
    }
}
