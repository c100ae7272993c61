/*
 * Factory for StartStopSystemCommandSender, which wraps one IMqttProcessor. get() asks the
 * provider for a processor on every call and hands it to newInstance, while create and the public
 * constructor both just store the provider.
 */
package app.ignition;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class MqttPublisherFactory implements Factory<StartStopSystemCommandSender> {
    private final Provider<IMqttProcessor> processorProvider;

    @Override
    public StartStopSystemCommandSender get() {
        return newInstance(this.processorProvider.get());
    }

    public MqttPublisherFactory(Provider<IMqttProcessor> processor) {
        this.processorProvider = processor;
    }

    public static MqttPublisherFactory create(Provider<IMqttProcessor> processor) {
        return new MqttPublisherFactory(processor);
    }

    public static StartStopSystemCommandSender newInstance(IMqttProcessor processor) {
        return new StartStopSystemCommandSender(processor);
    }
}
