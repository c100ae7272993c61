/*
 * Creates a GarageComponent for an Activity. It takes the GarageDependencies entry from the
 * activity's component dependencies map and passes it to DaggerGarageComponent's factory. The map
 * must hold that entry, because a missing one makes the cast throw.
 */
package app.di.garage

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import com.alrorio.author.connect.features.garage.root.di.component.dependecies.GarageDependencies

class GarageComponentHolder : ComponentHolder<GarageComponent, Activity>(ComponentCreator) {

    object ComponentCreator : (Activity) -> GarageComponent {

        override fun invoke(activity: Activity): GarageComponent {
            return DaggerGarageComponent
                .factory()
                .create(
                    activity.findComponentDependenciesMap()[GarageDependencies::class.java] as GarageDependencies
                )
        }
    }
}
