/*
 * Builds the component for TabActivity. TabComponentHolder passes TabComponentBuilder to
 * ComponentHolder. The builder takes the AppDependencies entry from the activity's component
 * dependencies map and gives it to DaggerComponent's builder.
 */
package app.di

import android.app.Activity
import app.di10.Component
import app.di10.DaggerComponent
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import dependencies.AppDependencies

/**
 * Holds the main-screen component for TabActivity; it is built once from the application's
 * AppDependencies and lives as long as the activity's view model store.
 */
class TabComponentHolder : ComponentHolder<Component, Activity>(TabComponentBuilder)

/**
 * A singleton function object, so every holder shares this one builder, and it keeps no state.
 */
object TabComponentBuilder : (Activity) -> Component {
    override operator fun invoke(activity: Activity): Component {
        // The cast throws if the application's map has no AppDependencies entry.
        return DaggerComponent.builder().build(
            findComponentDependenciesMap(activity)[AppDependencies::class.java] as AppDependencies
        )
    }
}
