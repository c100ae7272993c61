package app.bluetooth.options;

import app.device.viewmodel.DeviceViewModelFactory;
import dagger.MembersInjector;
public final class ViewModelMembersInjector implements MembersInjector<DeviceSettingsFragment> {
  /**
   * Assigns the field directly, so the fragment must expose viewModelFactory to this package.
   */
  public static void injectEventHandler(DeviceSettingsFragment instance,
      DeviceViewModelFactory.AssistedFactory eventHandler) {
    instance.viewModelFactory = eventHandler;
  }
}
