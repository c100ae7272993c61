package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a PlaceholderModule from a gateway and a SessionManager2, each supplied by its own
 * provider.
 */
public final class GatewayAndServiceFactoryC implements c_2<PlaceholderModule> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryC(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryC create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryC(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the constructor: gateway first, then service.
   */
  public static PlaceholderModule newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new PlaceholderModule(gateway, service);
  }

  @Override
  public PlaceholderModule get() {
    // Both providers are read on every call, and each call returns a new PlaceholderModule.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
