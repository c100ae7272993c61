/*
 * Supplies ComponentHolder with the function that builds a NotificationSettingComponent for an
 * activity. It takes the NotificationDependencies entry from the activity's dependency map and
 * passes it to the Dagger-generated factory.
 */
package app.notification.di

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import notificationdeps.NotificationDependencies as NotificationSettingDependencies

class NotificationSettingComponentHolder :
    ComponentHolder<NotificationSettingComponent, Activity>(
        ActivityToComponent
    ) {

    private object ActivityToComponent : (Activity) -> NotificationSettingComponent {

        override fun invoke(activity: Activity): NotificationSettingComponent {
            val activityToDependencies = findComponentDependenciesMap(activity)
            // If the map has no entry for that class, casting null to a non-null type throws.
            return DaggerNotificationSettingComponent.factory()
                .create(
                    activityToDependencies[NotificationSettingDependencies::class.java]
                            as NotificationSettingDependencies
                )
        }
    }
}
