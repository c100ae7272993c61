/*
 * Factory for LockBySpeedCommandSender, which is built around a single IMqttProcessor. get() asks
 * the provider for a processor on each call and passes it to newInstance; create and the public
 * constructor are equivalent ways to build this factory.
 */
package app.ignition;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class MqttHandlerFactory implements Factory<LockBySpeedCommandSender> {
    private final Provider<IMqttProcessor> processorProvider;

    @Override
    public LockBySpeedCommandSender get() {
        return newInstance(this.processorProvider.get());
    }

    public MqttHandlerFactory(Provider<IMqttProcessor> processor) {
        this.processorProvider = processor;
    }

    public static MqttHandlerFactory create(Provider<IMqttProcessor> processor) {
        return new MqttHandlerFactory(processor);
    }

    public static LockBySpeedCommandSender newInstance(IMqttProcessor processor) {
        return new LockBySpeedCommandSender(processor);
    }
}
