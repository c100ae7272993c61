/*
 * Dagger factory that makes a new EngineBlockRepository from the MQTT processor its provider
 * yields; newInstance builds one from a processor already held.
 */
package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ZetaProcessorFactory implements Factory<EngineBlockRepository> {
  private final Provider<IMqttProcessor> processorProvider;

  public ZetaProcessorFactory(Provider<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static ZetaProcessorFactory create(Provider<IMqttProcessor> processorProvider) {
    return new ZetaProcessorFactory(processorProvider);
  }

  public static EngineBlockRepository newInstance(IMqttProcessor processor) {
    return new EngineBlockRepository(processor);
  }

  @Override
  public EngineBlockRepository get() {
    // Each call returns a new repository; any sharing of the processor depends on how its provider
    // is scoped.
    return newInstance(processorProvider.get());
  }
}
