/*
 * Dagger factory that makes a new ImmoAuthMode from the MQTT processor its provider yields;
 * newInstance builds one directly from a processor.
 */
package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class EtaProcessorFactory implements Factory<ImmoAuthMode> {
  private final Provider<IMqttProcessor> processorProvider;

  public EtaProcessorFactory(Provider<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static EtaProcessorFactory create(Provider<IMqttProcessor> processorProvider) {
    return new EtaProcessorFactory(processorProvider);
  }

  public static ImmoAuthMode newInstance(IMqttProcessor processor) {
    return new ImmoAuthMode(processor);
  }

  @Override
  public ImmoAuthMode get() {
    // No instance is cached; every get() constructs another ImmoAuthMode.
    return newInstance(processorProvider.get());
  }
}
