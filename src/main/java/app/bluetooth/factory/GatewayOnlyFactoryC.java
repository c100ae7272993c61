/*
 * Builds a SettingItem from a single BluetoothGateway as a Dagger Factory. get() reads the stored
 * provider and passes the gateway through newInstance into the constructor.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryC implements Factory<SettingItem> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryC(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryC create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryC(gatewayProvider);
  }

  /**
   * A static shortcut for callers that already hold a gateway. No provider is involved.
   */
  public static SettingItem newInstance(BluetoothGateway gateway) {
    return new SettingItem(gateway);
  }

  @Override
  public SettingItem get() {
    // Resolves the gateway afresh on each call and always returns a newly constructed SettingItem.
    return newInstance(gatewayProvider.get());
  }
}
