package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayServiceHolderD from a gateway and a SessionManager2, each supplied by its own
 * provider.
 */
public final class GatewayAndServiceFactoryH implements c_2<GatewayServiceHolderD> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryH(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryH create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryH(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the constructor: gateway first, then service.
   */
  public static GatewayServiceHolderD newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new GatewayServiceHolderD(gateway, service);
  }

  @Override
  public GatewayServiceHolderD get() {
    // Both providers are read on every call, and each call returns a new holder.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
