package app.device3;

import app.bluetooth.factory.AntiCarJackExitModeUseCase;
import app.bluetooth.factory.AntiCarJackUseCase;
import app.bluetooth.factory.EngineBlockUseCase;
import app.bluetooth.factory.FactoryImmoBlockUseCase;
import app.bluetooth.factory.ImmoAuthModeTypeUseCase;
import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;

import lk.a_2;

/**
 * Each get() builds a fresh DeviceRepositoryImpl; nothing here caches it, so sharing one instance
 * depends on how this factory is scoped.
 */
public final class BetaDependencyFactory implements c_2<DeviceRepositoryImpl> {
  /**
   * Field names do not match the types they hold; the constructor argument order, not the names,
   * decides which provider feeds which dependency.
   */
  private final a_2<ImmoAuthModeTypeUseCase> processorProvider;

  private final a_2<AntiCarJackUseCase> dataLayerProvider;

  private final a_2<FactoryImmoBlockUseCase> settingsProvider;

  private final a_2<EngineBlockUseCase> storageProvider;

  private final a_2<AntiCarJackExitModeUseCase> managerProvider;

  private final a_2<BluetoothGateway> bluetoothGatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public BetaDependencyFactory(a_2<ImmoAuthModeTypeUseCase> processorProvider,
      a_2<AntiCarJackUseCase> dataLayerProvider,
      a_2<FactoryImmoBlockUseCase> settingsProvider,
      a_2<EngineBlockUseCase> storageProvider,
      a_2<AntiCarJackExitModeUseCase> managerProvider,
      a_2<BluetoothGateway> bluetoothGatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.processorProvider = processorProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.managerProvider = managerProvider;
    this.bluetoothGatewayProvider = bluetoothGatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static BetaDependencyFactory create(a_2<ImmoAuthModeTypeUseCase> processorProvider,
      a_2<AntiCarJackUseCase> dataLayerProvider,
      a_2<FactoryImmoBlockUseCase> settingsProvider,
      a_2<EngineBlockUseCase> storageProvider,
      a_2<AntiCarJackExitModeUseCase> managerProvider,
      a_2<BluetoothGateway> bluetoothGatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new BetaDependencyFactory(processorProvider, dataLayerProvider, settingsProvider, storageProvider, managerProvider, bluetoothGatewayProvider, serviceProvider);
  }

  /**
   * Argument order must match the DeviceRepositoryImpl constructor exactly, since several
   * parameters are distinct use case types that the compiler would catch, but reordering the
   * provider fields would not be caught.
   */
  public static DeviceRepositoryImpl newInstance(ImmoAuthModeTypeUseCase immoAuthModeTypeUseCase,
      AntiCarJackUseCase antiCarJackUseCase, FactoryImmoBlockUseCase factoryImmoBlockUseCase,
      EngineBlockUseCase engineBlockUseCase,
      AntiCarJackExitModeUseCase antiCarJackExitModeUseCase,
      BluetoothGateway bluetoothGateway, SessionManager2 sessionManager) {
    return new DeviceRepositoryImpl(immoAuthModeTypeUseCase, antiCarJackUseCase, factoryImmoBlockUseCase, engineBlockUseCase, antiCarJackExitModeUseCase, bluetoothGateway, sessionManager);
  }

  @Override
  public DeviceRepositoryImpl get() {
    // All seven providers are queried on every call, in the same order as the newInstance
    // parameters, so each repository receives the current instance from every provider.
    return newInstance(processorProvider.get(), dataLayerProvider.get(), settingsProvider.get(), storageProvider.get(), managerProvider.get(), bluetoothGatewayProvider.get(), serviceProvider.get());
  }
}
