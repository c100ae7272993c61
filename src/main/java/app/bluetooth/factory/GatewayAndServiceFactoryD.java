/*
 * Builds a ListenerHost from a BluetoothGateway and a SessionManager2 as a Dagger Factory. create
 * wraps the two providers, and each get() reads one value from each and forwards them to
 * newInstance for construction.
 */
package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayAndServiceFactoryD implements Factory<ListenerHost> {
  private final Provider<BluetoothGateway> gatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryD(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryD create(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryD(gatewayProvider, serviceProvider);
  }

  /**
   * Lets callers that hold both dependencies build a ListenerHost directly. The argument order,
   * gateway then session manager, matches the constructor.
   */
  public static ListenerHost newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new ListenerHost(gateway, service);
  }

  @Override
  public ListenerHost get() {
    // Both providers are queried on each call, gateway first. The result is always a newly
    // constructed ListenerHost.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
