/*
 * Dagger component that injects SettingOfNotificationActivity and draws its outside bindings from
 * SettingOfNotificationDependencies. Callers build it through
 * SettingOfNotificationComponentFactory.create, passing in an instance of those dependencies.
 */
package app.di.notification

import notificationsettings.SettingOfNotificationDependencies
import com.alrorio.author.connect.views.settings.notification.features.setting_of_notification.presentation.SettingOfNotificationActivity
import dagger.Component

@Component(dependencies = [SettingOfNotificationDependencies::class])
interface SettingOfNotificationComponent {

    fun inject(settingOfNotificationActivity: SettingOfNotificationActivity)

    @Component.Factory
    interface SettingOfNotificationComponentFactory {
        fun create(settingOfNotificationDependencies: SettingOfNotificationDependencies): SettingOfNotificationComponent
    }
}
