package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayHolderA from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryA implements c_2<GatewayHolderA> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryA(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryA create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryA(gatewayProvider);
  }

  public static GatewayHolderA newInstance(BluetoothGateway gateway) {
    return new GatewayHolderA(gateway);
  }

  @Override
  public GatewayHolderA get() {
    // Each call reads the provider again and returns a new holder, so no instance is shared
    // between calls.
    return newInstance(gatewayProvider.get());
  }
}
