/*
 * Builds a DeviceViewModel from a Device, a Navigator and a ModeGateway as a Dagger Factory.
 * create stores the three providers, and get() resolves them in that order and passes the values
 * to newInstance, which calls the constructor.
 */
package app.fragment;

import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;

import device.pairing.ModeGateway;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class DeviceBoundFactory implements Factory<DeviceViewModel> {
  private final Provider<Device> deviceProvider;

  /**
   * Supplies the Navigator, the constructor's second argument.
   */
  private final Provider<Navigator> secondaryProvider;

  /**
   * Supplies the ModeGateway, the constructor's third argument.
   */
  private final Provider<ModeGateway> tertiaryProvider;

  public DeviceBoundFactory(Provider<Device> deviceProvider,
      Provider<Navigator> secondaryProvider, Provider<ModeGateway> tertiaryProvider) {
    this.deviceProvider = deviceProvider;
    this.secondaryProvider = secondaryProvider;
    this.tertiaryProvider = tertiaryProvider;
  }

  public static DeviceBoundFactory create(Provider<Device> deviceProvider,
      Provider<Navigator> secondaryProvider, Provider<ModeGateway> tertiaryProvider) {
    return new DeviceBoundFactory(deviceProvider, secondaryProvider, tertiaryProvider);
  }

  /**
   * Lets callers holding all three dependencies build the view model without any provider.
   */
  public static DeviceViewModel newInstance(Device device, Navigator navigator,
      ModeGateway modeGateway) {
    return new DeviceViewModel(device, navigator, modeGateway);
  }

  @Override
  public DeviceViewModel get() {
    // Providers are queried in constructor order, and each call yields a new DeviceViewModel.
    return newInstance(deviceProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
  }
}
