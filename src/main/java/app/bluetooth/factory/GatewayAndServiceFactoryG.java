package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayServiceHolderC from a gateway and a SessionManager2, each supplied by its own
 * provider.
 */
public final class GatewayAndServiceFactoryG implements c_2<GatewayServiceHolderC> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryG(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryG create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryG(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the constructor: gateway first, then service.
   */
  public static GatewayServiceHolderC newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new GatewayServiceHolderC(gateway, service);
  }

  @Override
  public GatewayServiceHolderC get() {
    // Both providers are read on every call, and each call returns a new holder.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
