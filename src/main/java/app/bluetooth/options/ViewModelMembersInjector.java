package app.bluetooth.options;

import app.device.viewmodel.DeviceViewModelFactory;
import dj.a_2;

public final class ViewModelMembersInjector implements a_2<DeviceSettingsFragment> {
  /**
   * Assigns the field directly, so the fragment must expose viewModelFactory to this package.
   */
  public static void injectEventHandler(DeviceSettingsFragment instance,
      DeviceViewModelFactory.AssistedFactory eventHandler) {
    instance.viewModelFactory = eventHandler;
  }
}
