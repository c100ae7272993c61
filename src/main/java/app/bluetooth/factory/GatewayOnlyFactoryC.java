package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a SettingItem from the gateway supplied by gatewayProvider.
 */
public final class GatewayOnlyFactoryC implements c_2<SettingItem> {
  private final a_2<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryC(a_2<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryC create(a_2<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryC(gatewayProvider);
  }

  public static SettingItem newInstance(BluetoothGateway gateway) {
    return new SettingItem(gateway);
  }

  @Override
  public SettingItem get() {
    // Each call reads the provider again and returns a new SettingItem.
    return newInstance(gatewayProvider.get());
  }
}
