package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayHolderD from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryF implements c_2<GatewayHolderD> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryF(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryF create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryF(gatewayProvider);
  }

  public static GatewayHolderD newInstance(BluetoothGateway gateway) {
    return new GatewayHolderD(gateway);
  }

  @Override
  public GatewayHolderD get() {
    // Each call reads the provider again and returns a new holder, so no instance is shared
    // between calls.
    return newInstance(gatewayProvider.get());
  }
}
