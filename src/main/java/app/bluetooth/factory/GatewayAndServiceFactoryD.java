package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a ListenerHost from a gateway and a SessionManager2, each supplied by its own provider.
 */
public final class GatewayAndServiceFactoryD implements c_2<ListenerHost> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryD(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryD create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryD(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the ListenerHost constructor: gateway first, then service.
   */
  public static ListenerHost newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new ListenerHost(gateway, service);
  }

  @Override
  public ListenerHost get() {
    // Both providers are read on every call, and each call returns a new ListenerHost.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
