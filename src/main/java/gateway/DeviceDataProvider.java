/*
 * Builds a DeviceData around a BluetoothGateway, from a provider via get() or from a value via
 * provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceDataProvider implements Factory<DeviceData> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public DeviceDataProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DeviceDataProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new DeviceDataProvider(gatewayProvider);
  }

  public static DeviceData provide(BluetoothGateway gateway) {
    return new DeviceData(gateway);
  }

  @Override
  public DeviceData get() {
    // Each call resolves the gateway again and returns a new DeviceData.
    return provide(gatewayProvider.get());
  }
}
