package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayHolderB from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryB implements c_2<GatewayHolderB> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryB(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryB create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryB(gatewayProvider);
  }

  public static GatewayHolderB newInstance(BluetoothGateway gateway) {
    return new GatewayHolderB(gateway);
  }

  @Override
  public GatewayHolderB get() {
    // Each call reads the provider again and returns a new holder, so no instance is shared
    // between calls.
    return newInstance(gatewayProvider.get());
  }
}
