/*
 * Builds a GatewayHolderC from one BluetoothGateway as a Dagger Factory. create keeps the
 * provider, and each get() resolves it and hands the gateway to newInstance for construction.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryD implements Factory<GatewayHolderC> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryD(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryD create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryD(gatewayProvider);
  }

  /**
   * Builds from a resolved gateway without going through the provider.
   */
  public static GatewayHolderC newInstance(BluetoothGateway gateway) {
    return new GatewayHolderC(gateway);
  }

  @Override
  public GatewayHolderC get() {
    // The provider is queried on every call, and the result is always a new GatewayHolderC
    // instance.
    return newInstance(gatewayProvider.get());
  }
}
