/*
 * Builds a ServiceModeUseCaseImpl around an IMqttProcessor, creating a new one on every get() or
 * provide() call.
 */
package device.pairing;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MqttProcessorFactory2 implements Factory<ServiceModeUseCaseImpl> {
  private final Provider<IMqttProcessor> mqttProcessorProvider;

  public MqttProcessorFactory2(Provider<IMqttProcessor> mqttProcessorProvider) {
    this.mqttProcessorProvider = mqttProcessorProvider;
  }

  public static MqttProcessorFactory2 create(Provider<IMqttProcessor> mqttProcessorProvider) {
    return new MqttProcessorFactory2(mqttProcessorProvider);
  }

  public static ServiceModeUseCaseImpl provide(IMqttProcessor mqttProcessor) {
    return new ServiceModeUseCaseImpl(mqttProcessor);
  }

  @Override
  public ServiceModeUseCaseImpl get() {
    // Reads the processor provider each time; whether the processor is shared depends on the
    // provider passed to create().
    return provide(mqttProcessorProvider.get());
  }
}
