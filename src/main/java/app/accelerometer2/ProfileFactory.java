/*
 * Turns three providers into a Factory for AccelerometerViewModel. get asks each provider for a
 * value on every call and passes the values to the static provide, which calls the constructor, so
 * this class caches no view model. Component code can either keep an instance made by create, or
 * call provide directly when it already holds the three values.
 */
package app.accelerometer2;

import accelerometer.AccelerometerViewModel;
import app.device.params.DeviceParamGateway;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AccelerometerViewModel from a Navigator, a DeviceParamGateway
 * and a Device.
 */
public final class ProfileFactory implements Factory<AccelerometerViewModel> {
    /**
     * Supplies the Navigator, which becomes the first constructor argument.
     */
    private final Provider<Navigator> userProvider;

    private final Provider<DeviceParamGateway> settingsProvider;

    private final Provider<Device> deviceProvider;

    public ProfileFactory(Provider<Navigator> userProvider,

                          Provider<DeviceParamGateway> settingsProvider,

                          Provider<Device> deviceProvider) {
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
        this.deviceProvider = deviceProvider;
    }

    public static ProfileFactory create(Provider<Navigator> userProvider,

                                        Provider<DeviceParamGateway> settingsProvider,

                                        Provider<Device> deviceProvider) {
        return new ProfileFactory(userProvider,

                settingsProvider,

                deviceProvider);
    }

    /**
     * Argument order must match the AccelerometerViewModel constructor; no null checks are made
     * here.
     */
    public static AccelerometerViewModel provide(Navigator userProvider,

                                                 DeviceParamGateway settingsProvider,

                                                 Device deviceProvider) {
        return new AccelerometerViewModel(userProvider,

                settingsProvider,

                deviceProvider);
    }

    @Override
    public AccelerometerViewModel get() {
        // The three get calls run left to right before the constructor runs, so if any provider
        // throws, no view model is built.
        return provide(userProvider.get(),

                settingsProvider.get(),

                deviceProvider.get());
    }
}
