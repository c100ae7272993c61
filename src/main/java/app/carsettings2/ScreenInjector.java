/*
 * Sets the car settings view-model factory on a CarSettingsFragment. injectMembers resolves the
 * CarViewModelFactory.Factory from its provider and passes it to the static injectScreen, which
 * writes the fragment's field; component code can also call injectScreen with a value it already
 * holds.
 */
package app.carsettings2;

import app.viewmodel.car.CarViewModelFactory;

import dagger.MembersInjector;

public final class ScreenInjector implements MembersInjector<CarSettingsFragment> {
    public static void injectScreen(
            CarSettingsFragment instance, CarViewModelFactory.Factory carSettingViewModelFactory) {
        // Overwrites any value the field already had; no null check is made.
        instance.carSettingViewModelFactory = carSettingViewModelFactory;
    }

    private final javax.inject.Provider<CarViewModelFactory.Factory> carSettingViewModelFactoryProvider;

    public ScreenInjector(javax.inject.Provider<CarViewModelFactory.Factory> carSettingViewModelFactoryProvider) {
        this.carSettingViewModelFactoryProvider = carSettingViewModelFactoryProvider;
    }

    public static MembersInjector<CarSettingsFragment> create(
            javax.inject.Provider<CarViewModelFactory.Factory> carSettingViewModelFactoryProvider) {
        return new ScreenInjector(carSettingViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CarSettingsFragment instance) {
        // The factory is resolved on each injection, not once at construction.
        injectScreen(instance, carSettingViewModelFactoryProvider.get());
    }
}
