/*
 * Dagger factory that makes a new FactoryImmoBlockDataSource from the MQTT processor its provider
 * yields; newInstance builds one from a processor already held.
 */
package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GammaProcessorFactory implements Factory<FactoryImmoBlockDataSource> {
  private final Provider<IMqttProcessor> processorProvider;

  public GammaProcessorFactory(Provider<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static GammaProcessorFactory create(Provider<IMqttProcessor> processorProvider) {
    return new GammaProcessorFactory(processorProvider);
  }

  public static FactoryImmoBlockDataSource newInstance(IMqttProcessor processor) {
    return new FactoryImmoBlockDataSource(processor);
  }

  @Override
  public FactoryImmoBlockDataSource get() {
    // A fresh data source is built on each call, with the processor fetched again from the
    // provider.
    return newInstance(processorProvider.get());
  }
}
