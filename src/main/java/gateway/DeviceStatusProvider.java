/*
 * Builds a DeviceStatus around a BluetoothGateway, from a provider via get() or from a value via
 * provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceStatusProvider implements Factory<DeviceStatus> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public DeviceStatusProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DeviceStatusProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new DeviceStatusProvider(gatewayProvider);
  }

  public static DeviceStatus provide(BluetoothGateway gateway) {
    return new DeviceStatus(gateway);
  }

  @Override
  public DeviceStatus get() {
    // Each call resolves the gateway again and returns a new DeviceStatus.
    return provide(gatewayProvider.get());
  }
}
