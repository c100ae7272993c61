/*
 * Builds a ServiceModule from a BluetoothGateway and a SessionManager2 as a Dagger Factory. create
 * stores the two providers, and each get() call pulls one value from each provider and hands both
 * to newInstance.
 */
package app.bluetooth.factory;

import app.bluetooth.settings.SessionManager2;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayAndServiceFactoryA implements Factory<ServiceModule> {
  private final Provider<BluetoothGateway> gatewayProvider;

  private final Provider<SessionManager2> serviceProvider;

  public GatewayAndServiceFactoryA(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
  }

  public static GatewayAndServiceFactoryA create(Provider<BluetoothGateway> gatewayProvider,
      Provider<SessionManager2> serviceProvider) {
    return new GatewayAndServiceFactoryA(gatewayProvider, serviceProvider);
  }

  /**
   * Builds straight from values that are already resolved, so code outside the provider graph can
   * create one. Arguments go to the constructor in the same order.
   */
  public static ServiceModule newInstance(BluetoothGateway gateway, SessionManager2 service) {
    return new ServiceModule(gateway, service);
  }

  @Override
  public ServiceModule get() {
    // The gateway provider is asked before the session provider. Every call makes a new
    // ServiceModule, even if the providers hand back the same values.
    return newInstance(gatewayProvider.get(), serviceProvider.get());
  }
}
