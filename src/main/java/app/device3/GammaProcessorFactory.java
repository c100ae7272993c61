package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import ej.c_2;

import lk.a_2;

/**
 * Builds a new FactoryImmoBlockDataSource on every get(); any sharing of the processor is decided
 * by the supplied provider.
 */
public final class GammaProcessorFactory implements c_2<FactoryImmoBlockDataSource> {
  private final a_2<IMqttProcessor> processorProvider;

  public GammaProcessorFactory(a_2<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static GammaProcessorFactory create(a_2<IMqttProcessor> processorProvider) {
    return new GammaProcessorFactory(processorProvider);
  }

  public static FactoryImmoBlockDataSource newInstance(IMqttProcessor processor) {
    return new FactoryImmoBlockDataSource(processor);
  }

  @Override
  public FactoryImmoBlockDataSource get() {
    // The processor is fetched lazily at each get(), not once when the factory is built.
    return newInstance(processorProvider.get());
  }
}
