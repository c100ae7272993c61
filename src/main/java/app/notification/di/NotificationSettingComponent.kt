/*
 * Dagger component that injects NotificationSettingActivity using only NotificationDependencies.
 * Its factory is the only way to build it, and that factory needs the dependencies object.
 */
package app.notification.di

import notificationdeps.NotificationDependencies as NotificationSettingDependencies
import com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity
import dagger.Component

@Component(dependencies = [NotificationSettingDependencies::class])
interface NotificationSettingComponent {

    fun inject(target: NotificationSettingActivity)

    @Component.Factory
    interface Factory {
        fun create(dependencies: NotificationSettingDependencies): NotificationSettingComponent
    }
}
