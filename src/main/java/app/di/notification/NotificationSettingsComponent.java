/*
 * Builds the graph that gives a SettingOfNotificationActivity its presenter factory. initialize
 * creates two providers that read Credentials and SendCommandService from
 * SettingOfNotificationDependencies and passes them to DeviceAuthSettings.create.
 * DeviceAuthSettingsFactory.provide then wraps that result as a provider of
 * DeviceAuthViewModelFactory.AssistedFactory. inject calls that provider's get() and hands the
 * value to NotificationActivityMembersInjector.injectPresenter.
 */
package app.di.notification;

import com.alrorio.author.connect.core.rest.SendCommandService;
import com.alrorio.author.connect.views.settings.notification.features.setting_of_notification.presentation.SettingOfNotificationActivity;
import auth.Credentials;
import device.auth.DeviceAuthSettings;
import device.auth.DeviceAuthSettingsFactory;
import device.auth.DeviceAuthViewModelFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import notificationsettings.SettingOfNotificationDependencies;
import ui.notification.NotificationActivityMembersInjector;

public final class NotificationSettingsComponent {
  public static SettingOfNotificationComponent.SettingOfNotificationComponentFactory newFactory() {
    return new NotificationComponentFactory();
  }

  private static final class NotificationComponentFactory implements SettingOfNotificationComponent.SettingOfNotificationComponentFactory {
    @Override
    public SettingOfNotificationComponent create(SettingOfNotificationDependencies dependencies) {
      // The dependencies object is passed to Preconditions.b before the component is built, so all later
      // providers read from this one instance.
      Preconditions.checkNotNull(dependencies);
      return new NotificationComponentImpl(dependencies);
    }
  }

  private static final class NotificationComponentImpl implements SettingOfNotificationComponent {
    private final NotificationComponentImpl self = this;

    private Provider<Credentials> authServiceProvider;

    private Provider<SendCommandService> sendCommandServiceProvider;

    /**
     * Used only inside initialize, to build settingsPresenterProvider; injection reads the
     * wrapper, never this field.
     */
    private DeviceAuthSettings notificationSettingsProvider;

    private Provider<DeviceAuthViewModelFactory.AssistedFactory> settingsPresenterProvider;

    private NotificationComponentImpl(SettingOfNotificationDependencies dependencies) {

      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingOfNotificationDependencies dependencies) {
      // Order matters: both dependency providers must exist before DeviceAuthSettings.create
      // receives them, and that result must exist before provide wraps it.
      this.authServiceProvider = new AuthServiceProvider(dependencies);
      this.sendCommandServiceProvider = new SendCommandServiceProvider(dependencies);
      this.notificationSettingsProvider = DeviceAuthSettings.create(authServiceProvider, sendCommandServiceProvider);
      this.settingsPresenterProvider = DeviceAuthSettingsFactory.provide(notificationSettingsProvider);
    }


    private SettingOfNotificationActivity injectActivity(SettingOfNotificationActivity instance) {
      // The presenter factory is fetched at injection time, so injecting twice calls get() twice.
      // Whether the same object comes back both times depends on the wrapper returned by
      // DeviceAuthSettingsFactory.provide.
      NotificationActivityMembersInjector.injectPresenter(instance, settingsPresenterProvider.get());
      return instance;
    }


    @Override
    public void inject(SettingOfNotificationActivity activity) {
      injectActivity(activity);
    }

    private static final class AuthServiceProvider implements Provider<Credentials> {
      private final SettingOfNotificationDependencies dependencies;

      AuthServiceProvider(SettingOfNotificationDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Credentials get() {
        // Reads Credentials through the dependencies' getStatusProvider on every get(). A null
        // return makes checkNotNullFromComponent throw.
        return Preconditions.checkNotNullFromComponent(dependencies.getStatusProvider());
      }
    }

    private static final class SendCommandServiceProvider implements Provider<SendCommandService> {
      private final SettingOfNotificationDependencies dependencies;

      SendCommandServiceProvider(SettingOfNotificationDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SendCommandService get() {
        // Same per-call lookup and null check as above, here for SendCommandService.
        return Preconditions.checkNotNullFromComponent(dependencies.getSendCommandService());
      }
    }
  }
}
