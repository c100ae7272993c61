/*
 * Builds a DevicePairing around a BluetoothGateway, from a provider via get() or from a value via
 * provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DevicePairingProvider implements Factory<DevicePairing> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public DevicePairingProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DevicePairingProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new DevicePairingProvider(gatewayProvider);
  }

  public static DevicePairing provide(BluetoothGateway gateway) {
    return new DevicePairing(gateway);
  }

  @Override
  public DevicePairing get() {
    // Each call resolves the gateway again and returns a new DevicePairing.
    return provide(gatewayProvider.get());
  }
}
