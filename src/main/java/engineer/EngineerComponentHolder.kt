/*
 * Passes ComponentHolder a builder lambda that finds the activity's dependencies map, takes the
 * AppDependencies and SendCommandDependencies entries by class key, and passes both to
 * EngineerComponentFactory. An entry stored under a key but of another type fails its cast with
 * ClassCastException.
 */
package engineer

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import dependencies.AppDependencies
import dependencies3.SendCommandDependencies

/**
 * Builds the engineer component from the application's dependencies map; creation fails if the
 * map lacks either entry.
 */
class EngineerComponentHolder : ComponentHolder<EngineerComponent, Activity>({ activity ->
    val dependencies = activity.findComponentDependenciesMap()
    EngineerComponentFactory
        .factory()
        .create(
            dependencies[AppDependencies::class.java] as AppDependencies,
            dependencies[SendCommandDependencies::class.java] as SendCommandDependencies
        )
})
