/*
 * Builds a PairingModeRepository around an IMqttProcessor, creating a new one on every get() or
 * provide() call.
 */
package device.pairing;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MqttRouterFactory implements Factory<PairingModeRepository> {
  private final Provider<IMqttProcessor> mqttProcessorProvider;

  public MqttRouterFactory(Provider<IMqttProcessor> mqttProcessorProvider) {
    this.mqttProcessorProvider = mqttProcessorProvider;
  }

  public static MqttRouterFactory create(Provider<IMqttProcessor> mqttProcessorProvider) {
    return new MqttRouterFactory(mqttProcessorProvider);
  }

  public static PairingModeRepository provide(IMqttProcessor mqttProcessor) {
    return new PairingModeRepository(mqttProcessor);
  }

  @Override
  public PairingModeRepository get() {
    // Nothing is cached; each call resolves the processor provider again and wraps the result.
    return provide(mqttProcessorProvider.get());
  }
}
