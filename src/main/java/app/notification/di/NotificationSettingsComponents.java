/*
 * Builds a NotificationSettingComponent from NotificationDependencies and uses it to inject a
 * SettingsFactory into NotificationSettingActivity. The factory returned by newBuilder rejects a
 * null dependencies object. On each inject call, the component then builds a new SettingsFactory
 * from the status provider and the send-command service that the dependencies expose.
 */
package app.notification.di;

import app.di.views.NotificationSettingActivityInjector;

import com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity;

import dagger.internal.Preconditions;
import notificationdeps.NotificationDependencies;

import notificationsettings.SettingsFactory;

public final class NotificationSettingsComponents {
    public static NotificationSettingComponent.Factory newBuilder() {
        return new ComponentBuilderImpl();
    }

    private static final class ComponentBuilderImpl implements NotificationSettingComponent.Factory {
        @Override
        public NotificationSettingComponent create(NotificationDependencies dependencies) {
            // A null dependencies object is rejected here, before any component exists.
            Preconditions.checkNotNull(dependencies);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements NotificationSettingComponent {
        private final NotificationDependencies dependencies;
        private final ComponentImpl self;

        private ComponentImpl(NotificationDependencies notificationDependencies) {
            this.self = this;
            this.dependencies = notificationDependencies;
        }

        private SettingsFactory provideDependencies() {
            // checkNotNullFromComponent fails if the dependencies return null for either service,
            // so a missing binding surfaces when the activity is injected instead of later inside
            // the settings screen.
            return new SettingsFactory(Preconditions.checkNotNullFromComponent(this.dependencies.getStatusProvider()), Preconditions.checkNotNullFromComponent(this.dependencies.getSendCommandService()));
        }

        private NotificationSettingActivity injectActivity(NotificationSettingActivity notificationSettingActivity) {
            NotificationSettingActivityInjector.injectSettingsFactory(notificationSettingActivity, provideDependencies());
            return notificationSettingActivity;
        }

        @Override
        public void inject(NotificationSettingActivity notificationSettingActivity) {
            injectActivity(notificationSettingActivity);
        }
    }
}
