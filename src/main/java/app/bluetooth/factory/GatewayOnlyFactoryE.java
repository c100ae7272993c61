/*
 * Builds an AccelerometerViewModel from a single BluetoothGateway as a Dagger Factory. get()
 * resolves the stored provider and passes the gateway through newInstance to the view model's
 * constructor.
 */
package app.bluetooth.factory;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class GatewayOnlyFactoryE implements Factory<AccelerometerViewModel> {
  private final Provider<BluetoothGateway> gatewayProvider;

  public GatewayOnlyFactoryE(Provider<BluetoothGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static GatewayOnlyFactoryE create(Provider<BluetoothGateway> gatewayProvider) {
    return new GatewayOnlyFactoryE(gatewayProvider);
  }

  /**
   * Lets callers that already hold a gateway create the view model without a provider.
   */
  public static AccelerometerViewModel newInstance(BluetoothGateway gateway) {
    return new AccelerometerViewModel(gateway);
  }

  @Override
  public AccelerometerViewModel get() {
    // Each call asks the provider again and constructs a new AccelerometerViewModel, so no
    // instance is shared between calls.
    return newInstance(gatewayProvider.get());
  }
}
