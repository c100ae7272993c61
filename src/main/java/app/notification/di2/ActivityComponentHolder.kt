/*
 * Gives ComponentHolder a factory that takes an Activity, finds SettingOfNotificationDependencies
 * in that activity's component dependencies map and builds a SettingOfNotificationComponent from
 * them through NotificationSettingsComponent.newFactory().
 */
package app.notification.di2

import android.app.Activity
import app.di.notification.NotificationSettingsComponent
import app.di.notification.SettingOfNotificationComponent
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import notificationsettings.SettingOfNotificationDependencies

class ActivityComponentHolder :
    ComponentHolder<SettingOfNotificationComponent, Activity>(
        DependenciesComponentFactory
    ) {

    private object DependenciesComponentFactory : (Activity) -> SettingOfNotificationComponent {

        /**
         * If the map has no entry under that class, the cast to a non-null type throws rather than
         * passing null on.
         */
        override fun invoke(activity: Activity): SettingOfNotificationComponent =
            NotificationSettingsComponent.newFactory()
                .create(
                    findComponentDependenciesMap(activity)[SettingOfNotificationDependencies::class.java]
                            as SettingOfNotificationDependencies
                )
    }
}
