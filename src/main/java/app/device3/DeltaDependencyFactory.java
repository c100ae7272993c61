/*
 * Dagger factory for ImmoBlockRepository, which takes an MQTT processor plus five device use
 * cases. The six providers are stored by create or the constructor and only read inside get(),
 * which fetches one value from each and hands them to newInstance in the same order.
 */
package app.device3;

import app.bluetooth.factory.AntiCarJackExitModeUseCase;
import app.bluetooth.factory.AntiCarJackUseCase;
import app.bluetooth.factory.EngineBlockUseCase;
import app.bluetooth.factory.FactoryImmoBlockUseCase;
import app.bluetooth.factory.ImmoAuthModeTypeUseCase;

import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class DeltaDependencyFactory implements Factory<ImmoBlockRepository> {
  /**
   * Despite the name pattern of the fields below, only this one yields the MQTT processor; the
   * others hold the five use cases, in the order listed by the constructor.
   */
  private final Provider<IMqttProcessor> processorProvider;

  private final Provider<ImmoAuthModeTypeUseCase> dataLayerProvider;

  private final Provider<AntiCarJackUseCase> settingsProvider;

  private final Provider<FactoryImmoBlockUseCase> storageProvider;

  private final Provider<EngineBlockUseCase> managerProvider;

  private final Provider<AntiCarJackExitModeUseCase> serviceProvider;

  public DeltaDependencyFactory(Provider<IMqttProcessor> processorProvider,
      Provider<ImmoAuthModeTypeUseCase> dataLayerProvider,
      Provider<AntiCarJackUseCase> settingsProvider,
      Provider<FactoryImmoBlockUseCase> storageProvider,
      Provider<EngineBlockUseCase> managerProvider,
      Provider<AntiCarJackExitModeUseCase> serviceProvider) {
    this.processorProvider = processorProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.managerProvider = managerProvider;
    this.serviceProvider = serviceProvider;
  }

  public static DeltaDependencyFactory create(Provider<IMqttProcessor> processorProvider,
      Provider<ImmoAuthModeTypeUseCase> dataLayerProvider,
      Provider<AntiCarJackUseCase> settingsProvider,
      Provider<FactoryImmoBlockUseCase> storageProvider,
      Provider<EngineBlockUseCase> managerProvider,
      Provider<AntiCarJackExitModeUseCase> serviceProvider) {
    return new DeltaDependencyFactory(processorProvider, dataLayerProvider, settingsProvider, storageProvider, managerProvider, serviceProvider);
  }

  /**
   * Mirrors the ImmoBlockRepository constructor argument for argument, so a caller with its own
   * processor and use cases can build one without any providers.
   */
  public static ImmoBlockRepository newInstance(IMqttProcessor processor,
      ImmoAuthModeTypeUseCase immoAuthModeTypeUseCase, AntiCarJackUseCase antiCarJackUseCase,
      FactoryImmoBlockUseCase factoryImmoBlockUseCase,
      EngineBlockUseCase engineBlockUseCase,
      AntiCarJackExitModeUseCase antiCarJackExitModeUseCase) {
    return new ImmoBlockRepository(processor, immoAuthModeTypeUseCase, antiCarJackUseCase, factoryImmoBlockUseCase,
            engineBlockUseCase, antiCarJackExitModeUseCase);
  }

  @Override
  public ImmoBlockRepository get() {
    // One get() per provider per call; with unscoped providers, two calls give two repositories
    // each with their own use-case instances.
    return newInstance(processorProvider.get(), dataLayerProvider.get(), settingsProvider.get(), storageProvider.get(), managerProvider.get(), serviceProvider.get());
  }
}
