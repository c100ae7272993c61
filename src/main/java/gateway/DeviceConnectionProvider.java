/*
 * Builds a DeviceConnection around a BluetoothGateway, either from a provider via get() or
 * directly via provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceConnectionProvider implements Factory<DeviceConnection> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public DeviceConnectionProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DeviceConnectionProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new DeviceConnectionProvider(gatewayProvider);
  }

  public static DeviceConnection provide(BluetoothGateway gateway) {
    return new DeviceConnection(gateway);
  }

  @Override
  public DeviceConnection get() {
    // Each call resolves the gateway again and returns a new DeviceConnection.
    return provide(gatewayProvider.get());
  }
}
