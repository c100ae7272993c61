package app.fragment;

import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;

import device.pairing.ModeGateway;

import ej.c_2;
import lk.a_2;

/**
 * Builds a DeviceViewModel from a Device, a Navigator and a ModeGateway, each supplied by its own
 * provider.
 */
public final class DeviceBoundFactory implements c_2<DeviceViewModel> {
  private final a_2<Device> deviceProvider;

  private final a_2<Navigator> secondaryProvider;

  private final a_2<ModeGateway> tertiaryProvider;

  public DeviceBoundFactory(a_2<Device> deviceProvider,
      a_2<Navigator> secondaryProvider, a_2<ModeGateway> tertiaryProvider) {
    this.deviceProvider = deviceProvider;
    this.secondaryProvider = secondaryProvider;
    this.tertiaryProvider = tertiaryProvider;
  }

  public static DeviceBoundFactory create(a_2<Device> deviceProvider,
      a_2<Navigator> secondaryProvider, a_2<ModeGateway> tertiaryProvider) {
    return new DeviceBoundFactory(deviceProvider, secondaryProvider, tertiaryProvider);
  }

  /**
   * Argument order must match the DeviceViewModel constructor: device, navigator, then mode
   * gateway.
   */
  public static DeviceViewModel newInstance(Device device, Navigator navigator,
      ModeGateway modeGateway) {
    return new DeviceViewModel(device, navigator, modeGateway);
  }

  @Override
  public DeviceViewModel get() {
    // All three providers are read on every call, in constructor order, and each call returns a
    // new view model.
    return newInstance(deviceProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
  }
}
