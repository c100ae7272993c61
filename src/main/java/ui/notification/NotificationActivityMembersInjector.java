/*
 * Despite its name, injectPresenter assigns the device auth view model factory to the activity's
 * viewModelFactory field. The class keeps no state and checks nothing for null.
 */
package ui.notification;

import com.alrorio.author.connect.views.settings.notification.features.setting_of_notification.presentation.SettingOfNotificationActivity;
import device.auth.DeviceAuthViewModelFactory;

/**
 * Sets the injected fields of SettingOfNotificationActivity.
 */
public final class NotificationActivityMembersInjector {
  private NotificationActivityMembersInjector() {
  }

  public static void injectPresenter(SettingOfNotificationActivity instance,
      DeviceAuthViewModelFactory.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
