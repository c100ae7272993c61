package app.di.views;

import com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity;

import dagger.MembersInjector;
import notificationsettings.SettingsUseCase;

public final class NotificationSettingActivityInjector implements MembersInjector<NotificationSettingActivity> {
    public static void injectSettingsFactory(NotificationSettingActivity instance,
                                             SettingsUseCase settingsFactory) {
        // The use case goes into the activity's useCase field.
        instance.useCase = settingsFactory;
    }
}
