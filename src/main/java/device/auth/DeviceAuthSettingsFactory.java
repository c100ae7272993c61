package device.auth;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import notification.settings.SettingOfNotificationExtras;

/**
 * The AssistedFactory implementation: each create(extras) call is handed to DeviceAuthSettings.
 */
public final class DeviceAuthSettingsFactory implements DeviceAuthViewModelFactory.AssistedFactory {
  private final DeviceAuthSettings delegateFactory;

  DeviceAuthSettingsFactory(DeviceAuthSettings delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeviceAuthViewModelFactory create(SettingOfNotificationExtras extras) {
    return delegateFactory.get(extras);
  }

  public static Provider<DeviceAuthViewModelFactory.AssistedFactory> provide(
      DeviceAuthSettings delegateFactory) {
    return InstanceFactory.create(new DeviceAuthSettingsFactory(delegateFactory));
  }
}
