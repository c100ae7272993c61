/*
 * Builds an AutostartInjector for an Activity: ActivityFactory, handed to the ComponentHolder
 * base, reads the dependencies map reachable from the activity and passes its ConnectDependencies
 * entry to AutostartComponent's factory.
 */
package app.autostart

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import app.dependencies3.ConnectDependencies as AutostartDependencies

internal class AutostartComponentHolder : ComponentHolder<AutostartInjector, Activity>(ActivityFactory) {

    object ActivityFactory : (Activity) -> AutostartInjector {

        override fun invoke(activity: Activity): AutostartInjector {
            val componentFactory = AutostartComponent.factory()
            val dependenciesMap = findComponentDependenciesMap(activity)
            // The cast throws if the map holds no entry for this class, or holds one of another
            // type.
            val appDeps =
                dependenciesMap[AutostartDependencies::class.java] as AutostartDependencies

            return componentFactory.create(appDeps)
        }
    }
}
