/*
 * Dagger factory for DeviceRepositoryImpl, which it builds from five device use cases, a Bluetooth
 * gateway and a SessionManager2. create and the constructor only store the seven providers;
 * nothing is resolved until get(), which pulls one value from each provider and passes them to
 * newInstance. newInstance can also be called directly with values already in hand.
 */
package app.device3;

import app.bluetooth.factory.AntiCarJackExitModeUseCase;
import app.bluetooth.factory.AntiCarJackUseCase;
import app.bluetooth.factory.EngineBlockUseCase;
import app.bluetooth.factory.FactoryImmoBlockUseCase;
import app.bluetooth.factory.ImmoAuthModeTypeUseCase;
import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class BetaDependencyFactory implements Factory<DeviceRepositoryImpl> {
  /**
   * The provider field names do not follow the types they hold, so this one yields an
   * ImmoAuthModeTypeUseCase; when editing, match fields to arguments by type and position, not by
   * name.
   */
  private final Provider<ImmoAuthModeTypeUseCase> processorProvider;

  private final Provider<AntiCarJackUseCase> dataLayerProvider;

  private final Provider<FactoryImmoBlockUseCase> settingsProvider;

  private final Provider<EngineBlockUseCase> storageProvider;

  private final Provider<AntiCarJackExitModeUseCase> managerProvider;

  private final Provider<BluetoothGateway> bluetoothGatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  /**
   * All seven parameters are generic Provider types of distinct element types, so a mix-up in
   * argument order fails to compile rather than passing the wrong object.
   */
  public BetaDependencyFactory(Provider<ImmoAuthModeTypeUseCase> processorProvider,
      Provider<AntiCarJackUseCase> dataLayerProvider,
      Provider<FactoryImmoBlockUseCase> settingsProvider,
      Provider<EngineBlockUseCase> storageProvider,
      Provider<AntiCarJackExitModeUseCase> managerProvider,
      Provider<BluetoothGateway> bluetoothGatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.processorProvider = processorProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.managerProvider = managerProvider;
    this.bluetoothGatewayProvider = bluetoothGatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static BetaDependencyFactory create(Provider<ImmoAuthModeTypeUseCase> processorProvider,
      Provider<AntiCarJackUseCase> dataLayerProvider,
      Provider<FactoryImmoBlockUseCase> settingsProvider,
      Provider<EngineBlockUseCase> storageProvider,
      Provider<AntiCarJackExitModeUseCase> managerProvider,
      Provider<BluetoothGateway> bluetoothGatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new BetaDependencyFactory(processorProvider, dataLayerProvider, settingsProvider, storageProvider, managerProvider, bluetoothGatewayProvider, serviceProvider);
  }

  public static DeviceRepositoryImpl newInstance(ImmoAuthModeTypeUseCase immoAuthModeTypeUseCase,
      AntiCarJackUseCase antiCarJackUseCase, FactoryImmoBlockUseCase factoryImmoBlockUseCase,
      EngineBlockUseCase engineBlockUseCase,
      AntiCarJackExitModeUseCase antiCarJackExitModeUseCase,
      BluetoothGateway bluetoothGateway, SessionManager2 sessionManager) {
    // Argument order here must match the DeviceRepositoryImpl constructor; because every argument
    // has a different type, the compiler enforces it.
    return new DeviceRepositoryImpl(immoAuthModeTypeUseCase, antiCarJackUseCase, factoryImmoBlockUseCase, engineBlockUseCase, antiCarJackExitModeUseCase, bluetoothGateway, sessionManager);
  }

  @Override
  public DeviceRepositoryImpl get() {
    // Providers are called left to right in argument order, from the immobiliser auth-mode use
    // case to the session manager, each once per get(), so every call builds a fresh repository
    // over whatever those providers return.
    return newInstance(processorProvider.get(), dataLayerProvider.get(), settingsProvider.get(), storageProvider.get(), managerProvider.get(), bluetoothGatewayProvider.get(), serviceProvider.get());
  }
}
