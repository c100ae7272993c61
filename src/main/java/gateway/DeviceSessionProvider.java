/*
 * Builds a DeviceSession around a BluetoothGateway, from a provider via get() or from a value via
 * provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceSessionProvider implements Factory<DeviceSession> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public DeviceSessionProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static DeviceSessionProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new DeviceSessionProvider(gatewayProvider);
  }

  public static DeviceSession provide(BluetoothGateway gateway) {
    return new DeviceSession(gateway);
  }

  @Override
  public DeviceSession get() {
    // Each call resolves the gateway again and returns a new DeviceSession.
    return provide(gatewayProvider.get());
  }
}
