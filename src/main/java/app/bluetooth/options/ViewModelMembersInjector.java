/*
 * Sets a DeviceSettingsFragment's viewModelFactory field to a
 * DeviceViewModelFactory.AssistedFactory. injectMembers fetches a value from the provider on every
 * call. The static injectEventHandler lets a component assign the field directly, without building
 * this injector.
 */
package app.bluetooth.options;

import app.device.viewmodel.DeviceViewModelFactory;
import dagger.MembersInjector;
public final class ViewModelMembersInjector implements MembersInjector<DeviceSettingsFragment> {
  private final javax.inject.Provider<DeviceViewModelFactory.AssistedFactory> eventHandlerProvider;

  public ViewModelMembersInjector(
      javax.inject.Provider<DeviceViewModelFactory.AssistedFactory> eventHandlerProvider) {
    this.eventHandlerProvider = eventHandlerProvider;
  }

  @Override
  public void injectMembers(DeviceSettingsFragment instance) {
    injectEventHandler(instance, eventHandlerProvider.get());
  }

  public static void injectEventHandler(DeviceSettingsFragment instance,
      DeviceViewModelFactory.AssistedFactory eventHandler) {
    instance.viewModelFactory = eventHandler;
  }
}
