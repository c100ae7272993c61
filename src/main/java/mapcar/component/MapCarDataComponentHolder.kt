/*
 * Hands ComponentHolder a function that builds a MapCarDataComponent for a Fragment.
 */
package mapcar.component

import androidx.fragment.app.Fragment
import app.component.dependencies.AppDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class MapCarDataComponentHolder: ComponentHolder<MapCarDataComponent, Fragment>(
    MapCarDataComponentProvider
) {
    private object MapCarDataComponentProvider : (Fragment) -> MapCarDataComponent {
        override fun invoke(fragment: Fragment): MapCarDataComponent {
            // AppDependencies is looked up from the fragment by class and passed as the only
            // argument to the generated factory's createComponent.
            return fragment.findDependenciesByClass(AppDependencies::class.java).run(DaggerMapCarDataComponent.factory()::createComponent)
        }
    }
}
