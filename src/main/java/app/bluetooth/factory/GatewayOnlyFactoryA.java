/*
 * Builds a GatewayHolderA from a single BluetoothGateway as a Dagger Factory. get() resolves the
 * stored provider and passes the gateway through newInstance to the constructor.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryA implements Factory<GatewayHolderA> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryA(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryA create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryA(gatewayProvider);
  }

  /**
   * Lets callers holding a gateway build one without a provider.
   */
  public static GatewayHolderA newInstance(BluetoothGateway gateway) {
    return new GatewayHolderA(gateway);
  }

  @Override
  public GatewayHolderA get() {
    // Every call makes a new GatewayHolderA, even if the provider hands back the same gateway.
    return newInstance(gatewayProvider.get());
  }
}
