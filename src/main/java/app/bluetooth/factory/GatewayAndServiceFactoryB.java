package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayServiceHolderA from a gateway and a SessionManager2, each supplied by its own
 * provider.
 */
public final class GatewayAndServiceFactoryB implements c_2<GatewayServiceHolderA> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryB(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryB create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryB(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the constructor: gateway first, then service.
   */
  public static GatewayServiceHolderA newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new GatewayServiceHolderA(gateway, service);
  }

  @Override
  public GatewayServiceHolderA get() {
    // Both providers are read on every call, and each call returns a new holder.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
