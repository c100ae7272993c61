/*
 * Builds an AppDependencies object from a BluetoothGateway and a SessionManager2 as a Dagger
 * Factory. create stores both providers, and get() resolves them each time and passes the values
 * through newInstance to the constructor.
 */
package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayAndServiceFactoryF implements Factory<AppDependencies> {
  private final Provider<BluetoothGateway> gatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryF(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryF create(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryF(gatewayProvider, serviceProvider);
  }

  /**
   * Builds directly from resolved values, with no provider involved. The gateway comes first, then
   * the session manager, as the constructor expects.
   */
  public static AppDependencies newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new AppDependencies(gateway, service);
  }

  @Override
  public AppDependencies get() {
    // The gateway is resolved first. Each invocation yields a newly constructed AppDependencies.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
