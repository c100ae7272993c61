package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import ej.c_2;

import lk.a_2;

/**
 * Each get() returns a new ImmoAuthMode built around the processor the provider currently
 * supplies.
 */
public final class EtaProcessorFactory implements c_2<ImmoAuthMode> {
  private final a_2<IMqttProcessor> processorProvider;

  public EtaProcessorFactory(a_2<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static EtaProcessorFactory create(a_2<IMqttProcessor> processorProvider) {
    return new EtaProcessorFactory(processorProvider);
  }

  public static ImmoAuthMode newInstance(IMqttProcessor processor) {
    return new ImmoAuthMode(processor);
  }

  @Override
  public ImmoAuthMode get() {
    // The processor lookup is delayed until an ImmoAuthMode is requested.
    return newInstance(processorProvider.get());
  }
}
