/*
 * Builds the ProfileRemasteredComponent for an activity by looking up its
 * ProfileRemasteredDependencies in the activity's dependency map and passing them to
 * AppComponent's factory.
 */
package app

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap

class ProfileRemasteredComponentHolder :
    ComponentHolder<ProfileRemasteredComponent, Activity>({ activity: Activity ->
        val factory = AppComponent.factory()

        val dependencies =
            activity.findComponentDependenciesMap()[ProfileRemasteredDependencies::class.java]
        /**
         * This cast throws if the map has no entry for the class; once it succeeds, the value is
         * smart-cast for create below.
         */
        dependencies as ProfileRemasteredDependencies

        factory.create(dependencies)
    })
