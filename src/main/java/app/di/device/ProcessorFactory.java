/*
 * Constructs an MqttDeviceParamSource from an IMqttProcessor and a DeviceSettingsApi. get pulls
 * one value from each provider per call and passes them to the static provide, which calls the
 * constructor, so every get returns a new instance. The static methods let component code skip the
 * provider layer.
 */
package app.di.device;

import app.device.DeviceSettingsApi;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<MqttDeviceParamSource> {
    private final Provider<IMqttProcessor> processorProvider;

    /**
     * Supplies the DeviceSettingsApi, passed as the second constructor argument.
     */
    private final Provider<DeviceSettingsApi> resultProvider;

    public ProcessorFactory(Provider<IMqttProcessor> processorProvider,

                            Provider<DeviceSettingsApi> resultProvider) {
        this.processorProvider = processorProvider;
        this.resultProvider = resultProvider;
    }

    public static ProcessorFactory create(Provider<IMqttProcessor> processorProvider,

                                          Provider<DeviceSettingsApi> resultProvider) {
        return new ProcessorFactory(processorProvider,

                resultProvider);
    }

    public static MqttDeviceParamSource provide(IMqttProcessor processorProvider,
                                                DeviceSettingsApi resultProvider) {
        return new MqttDeviceParamSource(processorProvider,
                resultProvider);
    }

    @Override
    public MqttDeviceParamSource get() {
        // Both providers are queried fresh on each call, left to right.
        return provide(processorProvider.get(),

                resultProvider.get());
    }
}
