package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import ej.c_2;

import lk.a_2;

/**
 * Each get() returns a new EngineBlockRepository wrapping the processor the provider currently
 * supplies.
 */
public final class ZetaProcessorFactory implements c_2<EngineBlockRepository> {
  private final a_2<IMqttProcessor> processorProvider;

  public ZetaProcessorFactory(a_2<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static ZetaProcessorFactory create(a_2<IMqttProcessor> processorProvider) {
    return new ZetaProcessorFactory(processorProvider);
  }

  public static EngineBlockRepository newInstance(IMqttProcessor processor) {
    return new EngineBlockRepository(processor);
  }

  @Override
  public EngineBlockRepository get() {
    // The provider is read here rather than at construction, keeping creation lazy.
    return newInstance(processorProvider.get());
  }
}
