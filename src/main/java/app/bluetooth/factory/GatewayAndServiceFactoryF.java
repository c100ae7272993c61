package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds an AppDependencies from a gateway and a SessionManager2, each supplied by its own
 * provider.
 */
public final class GatewayAndServiceFactoryF implements c_2<AppDependencies> {
  private final a_2<BluetoothGateway> gatewayProvider;

  private final a_2<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryF(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryF create(a_2<BluetoothGateway> gatewayProvider,
      a_2<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryF(gatewayProvider, serviceProvider);
  }

  /**
   * Argument order matches the AppDependencies constructor: gateway first, then service.
   */
  public static AppDependencies newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new AppDependencies(gateway, service);
  }

  @Override
  public AppDependencies get() {
    // Both providers are read on every call, and each call returns a new AppDependencies.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
