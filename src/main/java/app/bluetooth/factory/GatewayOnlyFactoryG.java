/*
 * Builds a GatewayHolderE from a single BluetoothGateway as a Dagger Factory. The provider kept by
 * create is resolved on each get(), and newInstance passes the gateway to the constructor.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryG implements Factory<GatewayHolderE> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryG(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryG create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryG(gatewayProvider);
  }

  /**
   * A static constructor shortcut for callers that already have a gateway. It never touches the
   * provider.
   */
  public static GatewayHolderE newInstance(BluetoothGateway gateway) {
    return new GatewayHolderE(gateway);
  }

  @Override
  public GatewayHolderE get() {
    // Each call resolves the gateway again and always builds a new GatewayHolderE.
    return newInstance(gatewayProvider.get());
  }
}
