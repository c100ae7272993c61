/*
 * Factory for IgnitionUnlockGateway, which is built from one IMqttProcessor. get() resolves the
 * provider on each call and passes the processor to newInstance; create only stores the provider,
 * so nothing is resolved until get() runs.
 */
package app.ignition;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class MqttSubscriberFactory implements Factory<IgnitionUnlockGateway> {
    private final Provider<IMqttProcessor> processorProvider;

    @Override
    public IgnitionUnlockGateway get() {
        return newInstance(this.processorProvider.get());
    }

    public MqttSubscriberFactory(Provider<IMqttProcessor> processor) {
        this.processorProvider = processor;
    }

    public static MqttSubscriberFactory create(Provider<IMqttProcessor> processor) {
        return new MqttSubscriberFactory(processor);
    }

    public static IgnitionUnlockGateway newInstance(IMqttProcessor processor) {
        return new IgnitionUnlockGateway(processor);
    }
}
