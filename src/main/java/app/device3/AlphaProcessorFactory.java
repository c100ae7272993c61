package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import ej.c_2;

import lk.a_2;

/**
 * Builds a new ImmoAuthModeDataSource on every get(), so each call gets its own instance wrapping
 * whatever processor the provider returns at that moment.
 */
public final class AlphaProcessorFactory implements c_2<ImmoAuthModeDataSource> {
  private final a_2<IMqttProcessor> processorProvider;

  public AlphaProcessorFactory(a_2<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static AlphaProcessorFactory create(a_2<IMqttProcessor> processorProvider) {
    return new AlphaProcessorFactory(processorProvider);
  }

  public static ImmoAuthModeDataSource newInstance(IMqttProcessor processor) {
    return new ImmoAuthModeDataSource(processor);
  }

  @Override
  public ImmoAuthModeDataSource get() {
    // The provider is queried here, not in the constructor, so processor creation is deferred
    // until an instance is actually requested.
    return newInstance(processorProvider.get());
  }
}
