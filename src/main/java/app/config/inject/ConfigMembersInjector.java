package app.config.inject;

import device3.DeviceViewModelFactory;
import dagger.MembersInjector;

public final class ConfigMembersInjector implements MembersInjector<SettingsBleFragment> {

    /**
     * Sets the fragment's factory field directly, with no null check here.
     */
    public static void injectConfig(
            SettingsBleFragment instance,
            DeviceViewModelFactory.Factory factory
    ) {
        instance.viewModelFactory = factory;
    }
}
