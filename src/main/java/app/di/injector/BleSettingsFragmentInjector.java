/*
 * Sets a DeviceViewModelAssistedFactory on a BleSettingsFragment. injectMembers resolves the
 * factory from its provider and passes it to the static injectTarget, which writes the fragment's
 * field. Component code can also call injectTarget directly.
 */
package app.di.injector;

import app.device.di.DeviceViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleSettingsFragmentInjector implements MembersInjector<BleSettingsFragment> {
    private final Provider<DeviceViewModelFactory.DeviceViewModelAssistedFactory> viewModelFactoryProvider;

    public BleSettingsFragmentInjector(
            Provider<DeviceViewModelFactory.DeviceViewModelAssistedFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(BleSettingsFragment instance) {
        // The provider is asked anew on each injection.
        injectTarget(instance, viewModelFactoryProvider.get());
    }

    public static void injectTarget(BleSettingsFragment instance,
                                    DeviceViewModelFactory.DeviceViewModelAssistedFactory viewModelFactory) {
        // Overwrites the field with no null check.
        instance.viewModelFactory = viewModelFactory;
    }
}
