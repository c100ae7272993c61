/*
 * Dagger factory that makes a new AntiCarJackExitModeRepository from the MQTT processor its
 * provider yields; newInstance builds one from a processor already in hand.
 */
package app.device3;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class EpsilonProcessorFactory implements Factory<AntiCarJackExitModeRepository> {
  private final Provider<IMqttProcessor> processorProvider;

  public EpsilonProcessorFactory(Provider<IMqttProcessor> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static EpsilonProcessorFactory create(Provider<IMqttProcessor> processorProvider) {
    return new EpsilonProcessorFactory(processorProvider);
  }

  public static AntiCarJackExitModeRepository newInstance(IMqttProcessor processor) {
    return new AntiCarJackExitModeRepository(processor);
  }

  @Override
  public AntiCarJackExitModeRepository get() {
    // Each call builds a new repository and asks the provider for the processor again; nothing is
    // cached here.
    return newInstance(processorProvider.get());
  }
}
