/*
 * Supplies a DeviceParamGateway backed by MQTT: get() takes an IMqttProcessor from its provider on
 * every call and passes it to MqttSensorOptionsFactory.createMqttSensorOptions through the static
 * provideService.
 */
package app.di9;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.device.params.DeviceParamGateway;

public final class MqttServiceFactory implements Factory<DeviceParamGateway> {
    private final MqttSensorOptionsFactory module;

    private final Provider<IMqttProcessor> processorProvider;

    public MqttServiceFactory(MqttSensorOptionsFactory pModule,
            Provider<IMqttProcessor> pProcessorProvider) {
        this.module = pModule;
        this.processorProvider = pProcessorProvider;
    }

    public static MqttServiceFactory create(MqttSensorOptionsFactory pModule,
            Provider<IMqttProcessor> pProcessorProvider) {
        return new MqttServiceFactory(pModule, pProcessorProvider);
    }

    @Override
    public DeviceParamGateway get() {
        // Nothing is cached; each call goes back to the module.
        return MqttServiceFactory.provideService(module, processorProvider.get());
    }

    public static DeviceParamGateway provideService(MqttSensorOptionsFactory pModule,
            IMqttProcessor pProcessor) {
        // A null result from the module throws a NullPointerException via checkNotNullFromProvides
        // instead of being returned.
        return Preconditions.checkNotNullFromProvides(pModule.createMqttSensorOptions(pProcessor));
    }
}
