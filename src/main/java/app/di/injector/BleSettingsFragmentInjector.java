package app.di.injector;

import app.device.di.DeviceViewModelFactory;

import dagger.MembersInjector;

/**
 * Dagger members injector that sets the assisted device view model factory on BleSettingsFragment.
 */
public final class BleSettingsFragmentInjector implements MembersInjector<BleSettingsFragment> {
    public static void injectTarget(BleSettingsFragment instance,
                                    DeviceViewModelFactory.DeviceViewModelAssistedFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
