/*
 * Creates a DeviceViewModelFactory for a given MAC address. createForUser resolves the Navigator
 * and ModeGateway providers at call time and passes them, together with the MAC, to
 * createProcessor, which calls the constructor. MqttProcessorFactoryImpl exposes this class
 * through the assisted-factory interface.
 */
package app.device.di;

import app.navigation2.Navigator;
import device.pairing.ModeGateway;
import javax.inject.Provider;
public final class MqttProcessorFactory2 {
  private final Provider<Navigator> apiProvider;

  private final Provider<ModeGateway> clientProvider;

  public MqttProcessorFactory2(Provider<Navigator> apiProvider,
      Provider<ModeGateway> clientProvider) {
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  public static MqttProcessorFactory2 create(Provider<Navigator> apiProvider,
      Provider<ModeGateway> clientProvider) {
    return new MqttProcessorFactory2(apiProvider, clientProvider);
  }

  public DeviceViewModelFactory createForUser(String mac) {
    return createProcessor(mac, apiProvider.get(), clientProvider.get());
  }

  public static DeviceViewModelFactory createProcessor(String mac, Navigator api, ModeGateway client) {
    return new DeviceViewModelFactory(mac, api, client);
  }
}
