package app.notification.di

import com.alrorio.author.connect.features.auhorized_user_tabs_group.notification_setting.di.component.dependencies.NotificationSettingDependencies
import com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity
import dagger.Component

/**
 * Has no modules of its own, so every binding must come from NotificationSettingDependencies.
 */
@Component(dependencies = [NotificationSettingDependencies::class])
interface NotificationSettingComponent {

    fun inject(target: NotificationSettingActivity)

    @Component.Factory
    interface Factory {
        fun create(dependencies: NotificationSettingDependencies): NotificationSettingComponent
    }
}
