package app.device3;

import app.bluetooth.factory.AntiCarJackExitModeUseCase;
import app.bluetooth.factory.AntiCarJackUseCase;
import app.bluetooth.factory.EngineBlockUseCase;
import app.bluetooth.factory.FactoryImmoBlockUseCase;
import app.bluetooth.factory.ImmoAuthModeTypeUseCase;

import com.alrorio.author.connect.core.IMqttProcessor;

import ej.c_2;

import lk.a_2;

/**
 * Produces a new ImmoBlockRepository per get(), combining the MQTT processor with five use cases.
 */
public final class DeltaDependencyFactory implements c_2<ImmoBlockRepository> {
  /**
   * Field names do not describe their types; the positional order in the constructor, create and
   * get is what wires each provider.
   */
  private final a_2<IMqttProcessor> processorProvider;

  private final a_2<ImmoAuthModeTypeUseCase> dataLayerProvider;

  private final a_2<AntiCarJackUseCase> settingsProvider;

  private final a_2<FactoryImmoBlockUseCase> storageProvider;

  private final a_2<EngineBlockUseCase> managerProvider;

  private final a_2<AntiCarJackExitModeUseCase> serviceProvider;

  public DeltaDependencyFactory(a_2<IMqttProcessor> processorProvider,
      a_2<ImmoAuthModeTypeUseCase> dataLayerProvider,
      a_2<AntiCarJackUseCase> settingsProvider,
      a_2<FactoryImmoBlockUseCase> storageProvider,
      a_2<EngineBlockUseCase> managerProvider,
      a_2<AntiCarJackExitModeUseCase> serviceProvider) {
    this.processorProvider = processorProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.managerProvider = managerProvider;
    this.serviceProvider = serviceProvider;
  }

  public static DeltaDependencyFactory create(a_2<IMqttProcessor> processorProvider,
      a_2<ImmoAuthModeTypeUseCase> dataLayerProvider,
      a_2<AntiCarJackUseCase> settingsProvider,
      a_2<FactoryImmoBlockUseCase> storageProvider,
      a_2<EngineBlockUseCase> managerProvider,
      a_2<AntiCarJackExitModeUseCase> serviceProvider) {
    return new DeltaDependencyFactory(processorProvider, dataLayerProvider, settingsProvider, storageProvider, managerProvider, serviceProvider);
  }

  /**
   * Parameter order mirrors the ImmoBlockRepository constructor, with the processor first and the
   * use cases after it.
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
    // Every provider is queried on each call, so the repository always receives the instances
    // current at that moment.
    return newInstance(processorProvider.get(), dataLayerProvider.get(), settingsProvider.get(), storageProvider.get(), managerProvider.get(), serviceProvider.get());
  }
}
