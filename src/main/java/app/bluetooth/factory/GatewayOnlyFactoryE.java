package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds an AccelerometerViewModel from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryE implements c_2<AccelerometerViewModel> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryE(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryE create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryE(gatewayProvider);
  }

  public static AccelerometerViewModel newInstance(BluetoothGateway gateway) {
    return new AccelerometerViewModel(gateway);
  }

  @Override
  public AccelerometerViewModel get() {
    // Each call reads the provider again and returns a new view model, so no instance is shared
    // between calls.
    return newInstance(gatewayProvider.get());
  }
}
