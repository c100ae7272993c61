/*
 * Builds a PlaceholderModule from a BluetoothGateway and a SessionManager2 as a Dagger Factory.
 * The two providers stored at creation are queried on every get(), and their values go through
 * newInstance into the constructor.
 */
package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayAndServiceFactoryC implements Factory<PlaceholderModule> {
  private final Provider<BluetoothGateway> gatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryC(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryC create(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryC(gatewayProvider, serviceProvider);
  }

  /**
   * Builds the object from values already in hand, without touching any provider. The gateway is
   * passed as the first argument.
   */
  public static PlaceholderModule newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new PlaceholderModule(gateway, service);
  }

  @Override
  public PlaceholderModule get() {
    // The gateway is resolved before the session manager. A new PlaceholderModule comes back on
    // every call.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
