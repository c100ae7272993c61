package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a ServiceModule from a gateway and a SessionManager2, each supplied by its own provider.
 */
public final class GatewayAndServiceFactoryA implements c_2<ServiceModule> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryA(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryA create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryA(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the ServiceModule constructor: gateway first, then service.
   */
  public static ServiceModule newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new ServiceModule(gateway, service);
  }

  @Override
  public ServiceModule get() {
    // Both providers are read on every call, and each call returns a new ServiceModule.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
