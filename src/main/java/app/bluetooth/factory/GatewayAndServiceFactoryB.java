/*
 * Builds a GatewayServiceHolderA from a BluetoothGateway and a SessionManager2 as a Dagger
 * Factory. create keeps both providers, and get() resolves them and passes the two values to
 * newInstance, which calls the constructor.
 */
package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayAndServiceFactoryB implements Factory<GatewayServiceHolderA> {
  private final Provider<BluetoothGateway> gatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryB(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryB create(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryB(gatewayProvider, serviceProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies. It skips the providers
   * entirely and passes the gateway first.
   */
  public static GatewayServiceHolderA newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new GatewayServiceHolderA(gateway, service);
  }

  @Override
  public GatewayServiceHolderA get() {
    // The gateway is fetched first, then the session manager. Each call constructs a fresh holder
    // with the new keyword.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
