package device.auth;

import auth.Credentials;
import com.alrorio.author.connect.core.rest.SendCommandService;
import javax.inject.Provider;
import notification.settings.SettingOfNotificationExtras;

/**
 * Builds a DeviceAuthViewModelFactory for the extras of one screen, taking the credentials and the
 * command service from their providers at the moment it is asked.
 */
public final class DeviceAuthSettings {
  private final Provider<Credentials> credentialsProvider;

  private final Provider<SendCommandService> sendCommandServiceProvider;

  public DeviceAuthSettings(Provider<Credentials> credentialsProvider,
      Provider<SendCommandService> sendCommandServiceProvider) {
    this.credentialsProvider = credentialsProvider;
    this.sendCommandServiceProvider = sendCommandServiceProvider;
  }

  public DeviceAuthViewModelFactory get(SettingOfNotificationExtras extras) {
    return new DeviceAuthViewModelFactory(extras, credentialsProvider.get(), sendCommandServiceProvider.get());
  }

  public static DeviceAuthSettings create(Provider<Credentials> credentialsProvider,
      Provider<SendCommandService> sendCommandServiceProvider) {
    return new DeviceAuthSettings(credentialsProvider, sendCommandServiceProvider);
  }
}
