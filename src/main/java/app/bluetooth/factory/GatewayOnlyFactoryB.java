/*
 * Builds a GatewayHolderB from one BluetoothGateway as a Dagger Factory. create stores the
 * provider, and each get() resolves it and forwards the gateway to newInstance.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryB implements Factory<GatewayHolderB> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryB(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryB create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryB(gatewayProvider);
  }

  /**
   * Constructs directly from a gateway already in hand, bypassing the provider.
   */
  public static GatewayHolderB newInstance(BluetoothGateway gateway) {
    return new GatewayHolderB(gateway);
  }

  @Override
  public GatewayHolderB get() {
    // The provider is asked on every call, and each call returns a fresh GatewayHolderB.
    return newInstance(gatewayProvider.get());
  }
}
