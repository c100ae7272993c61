package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import ej.c_2;

import lk.a_2;

/**
 * Builds a new AntiCarJackExitModeRepository each time get() runs; the factory itself holds only
 * the provider.
 */
public final class EpsilonProcessorFactory implements c_2<AntiCarJackExitModeRepository> {
  private final a_2<IMqttProcessor> processorProvider;

  public EpsilonProcessorFactory(a_2<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static EpsilonProcessorFactory create(a_2<IMqttProcessor> processorProvider) {
    return new EpsilonProcessorFactory(processorProvider);
  }

  public static AntiCarJackExitModeRepository newInstance(IMqttProcessor processor) {
    return new AntiCarJackExitModeRepository(processor);
  }

  @Override
  public AntiCarJackExitModeRepository get() {
    // The processor is resolved at call time, so creating the factory never creates a processor.
    return newInstance(processorProvider.get());
  }
}
