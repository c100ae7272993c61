package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a GatewayHolderE from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryG implements c_2<GatewayHolderE> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryG(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryG create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryG(gatewayProvider);
  }

  public static GatewayHolderE newInstance(BluetoothGateway gateway) {
    return new GatewayHolderE(gateway);
  }

  @Override
  public GatewayHolderE get() {
    // Each call reads the provider again and returns a new holder, so no instance is shared
    // between calls.
    return newInstance(gatewayProvider.get());
  }
}
