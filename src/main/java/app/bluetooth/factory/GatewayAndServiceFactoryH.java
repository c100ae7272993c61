/*
 * Builds a GatewayServiceHolderD from a BluetoothGateway and a SessionManager2 as a Dagger
 * Factory. create keeps the providers, and every get() resolves both and hands the values to
 * newInstance, which calls the constructor.
 */
package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayAndServiceFactoryH implements Factory<GatewayServiceHolderD> {
  private final Provider<BluetoothGateway> gatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryH(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryH create(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryH(gatewayProvider, serviceProvider);
  }

  /**
   * Builds from values already in hand, independent of the providers. The argument order, gateway
   * then session manager, mirrors the constructor.
   */
  public static GatewayServiceHolderD newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new GatewayServiceHolderD(gateway, service);
  }

  @Override
  public GatewayServiceHolderD get() {
    // The gateway provider is queried first. A fresh GatewayServiceHolderD is returned on every
    // call.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
