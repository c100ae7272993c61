/*
 * Dagger factory that makes a new ImmoAuthModeDataSource from the MQTT processor its provider
 * yields; newInstance builds one from a processor the caller already holds.
 */
package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class AlphaProcessorFactory implements Factory<ImmoAuthModeDataSource> {
  private final Provider<IMqttProcessor> processorProvider;

  public AlphaProcessorFactory(Provider<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static AlphaProcessorFactory create(Provider<IMqttProcessor> processorProvider) {
    return new AlphaProcessorFactory(processorProvider);
  }

  public static ImmoAuthModeDataSource newInstance(IMqttProcessor processor) {
    return new ImmoAuthModeDataSource(processor);
  }

  @Override
  public ImmoAuthModeDataSource get() {
    // No caching: each get() makes a separate data source and asks the provider for the processor
    // again.
    return newInstance(processorProvider.get());
  }
}
