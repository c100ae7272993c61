/*
 * Sets the view-model factory field on a SettingsBleFragment. injectMembers takes a factory from
 * the provider on each call and hands it to the static injectConfig, which can also be called
 * without an injector instance.
 */
package app.config.inject;

import device3.DeviceViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfigMembersInjector implements MembersInjector<SettingsBleFragment> {
    private final Provider<DeviceViewModelFactory.Factory> factoryProvider;

    public ConfigMembersInjector(Provider<DeviceViewModelFactory.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(SettingsBleFragment instance) {
        injectConfig(instance, factoryProvider.get());
    }

    public static void injectConfig(
            SettingsBleFragment instance,
            DeviceViewModelFactory.Factory factory
    ) {
        // Plain field write, so the field must be reachable from this package, and a later call
        // replaces the earlier factory.
        instance.viewModelFactory = factory;
    }
}
