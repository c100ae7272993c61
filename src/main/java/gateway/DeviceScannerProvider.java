/*
 * Builds a DeviceScanner around a BluetoothGateway, from a provider via get() or from a value via
 * provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceScannerProvider implements Factory<DeviceScanner> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public DeviceScannerProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DeviceScannerProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new DeviceScannerProvider(gatewayProvider);
  }

  public static DeviceScanner provide(BluetoothGateway gateway) {
    return new DeviceScanner(gateway);
  }

  @Override
  public DeviceScanner get() {
    // Each call resolves the gateway again and returns a new DeviceScanner.
    return provide(gatewayProvider.get());
  }
}
