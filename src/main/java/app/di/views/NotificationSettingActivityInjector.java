/*
 * Injects a SettingsUseCase into NotificationSettingActivity.useCase. create and the constructor
 * just keep the provider, injectMembers reads it once per injection, and injectSettingsFactory
 * does the plain field assignment.
 */
package app.di.views;

import com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity;

import dagger.MembersInjector;
import notificationsettings.SettingsUseCase;

public final class NotificationSettingActivityInjector implements MembersInjector<NotificationSettingActivity> {
    private final javax.inject.Provider<SettingsUseCase> useCaseProvider;

    public NotificationSettingActivityInjector(javax.inject.Provider<SettingsUseCase> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static MembersInjector<NotificationSettingActivity> create(javax.inject.Provider<SettingsUseCase> useCaseProvider) {
        return new NotificationSettingActivityInjector(useCaseProvider);
    }

    @Override
    public void injectMembers(NotificationSettingActivity instance) {
        // Whether repeated injections share one SettingsUseCase depends entirely on the provider
        // passed in.
        injectSettingsFactory(instance, useCaseProvider.get());
    }

    public static void injectSettingsFactory(NotificationSettingActivity instance,
                                             SettingsUseCase settingsFactory) {
        instance.useCase = settingsFactory;
    }
}
