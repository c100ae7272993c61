/*
 * Wraps a BluetoothGateway in a new BluetoothGatewayAdapter, either from a provider via get() or
 * from a value via provide().
 */
package gateway;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothGatewayProvider implements Factory<BluetoothGatewayAdapter> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public BluetoothGatewayProvider(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static BluetoothGatewayProvider create(Provider<BluetoothGateway> gatewayProvider) {
    return new BluetoothGatewayProvider(gatewayProvider);
  }

  public static BluetoothGatewayAdapter provide(BluetoothGateway gateway) {
    return new BluetoothGatewayAdapter(gateway);
  }

  @Override
  public BluetoothGatewayAdapter get() {
    // No caching: every call resolves the gateway provider and builds a new adapter.
    return provide(gatewayProvider.get());
  }
}
