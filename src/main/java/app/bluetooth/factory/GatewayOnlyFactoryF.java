/*
 * Builds a GatewayHolderD from one BluetoothGateway as a Dagger Factory. create stores the
 * provider, and get() resolves it and forwards the gateway to newInstance for construction.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryF implements Factory<GatewayHolderD> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryF(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryF create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryF(gatewayProvider);
  }

  /**
   * Constructs directly from a gateway already in hand, bypassing the provider.
   */
  public static GatewayHolderD newInstance(BluetoothGateway gateway) {
    return new GatewayHolderD(gateway);
  }

  @Override
  public GatewayHolderD get() {
    // The provider is read on every call, and each call returns a freshly built GatewayHolderD.
    return newInstance(gatewayProvider.get());
  }
}
