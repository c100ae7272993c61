/*
 * Supplies MqttAuthModeDataSource instances: get takes an IMqttProcessor from its provider on each
 * call and returns a new data source built by createProcessorClient, so two gets never return the
 * same object.
 */
package app.provider.network;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorClientProvider implements Factory<MqttAuthModeDataSource> {
  private final Provider<IMqttProcessor> processorProvider;

  public ProcessorClientProvider(final Provider<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static ProcessorClientProvider create(final Provider<IMqttProcessor> processorProvider) {
    return new ProcessorClientProvider(processorProvider);
  }

  public static MqttAuthModeDataSource createProcessorClient(final IMqttProcessor processor) {
    return new MqttAuthModeDataSource(processor);
  }

  /**
   * No caching here; whether the processor is shared depends only on the injected provider.
   */
  @Override
  public MqttAuthModeDataSource get() {
    return createProcessorClient(this.processorProvider.get());
  }
}
