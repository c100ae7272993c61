package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayHolderC from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryD implements c_2<GatewayHolderC> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryD(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryD create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryD(gatewayProvider);
  }

  public static GatewayHolderC newInstance(BluetoothGateway gateway) {
    return new GatewayHolderC(gateway);
  }

  @Override
  public GatewayHolderC get() {
    // Each call reads the provider again and returns a new holder, so no instance is shared
    // between calls.
    return newInstance(gatewayProvider.get());
  }
}
