/*
 * Gives ComponentHolder a creator that finds the AppDependencies reachable from a fragment through
 * findDependenciesByClass and passes them to the component factory from MapComponent.create().
 */
package map.di

import androidx.fragment.app.Fragment
import app.dependencies2.AppDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class MapFragmentComponentHolder :
    ComponentHolder<MapFragmentComponent, Fragment>(ComponentCreator) {

    /**
     * A stateless singleton object, so one shared creator instance is handed to the superclass
     * constructor.
     */
    private object ComponentCreator : Function1<Fragment, MapFragmentComponent> {
        override fun invoke(fragment: Fragment): MapFragmentComponent {
            return MapComponent.create()
                .create(
                    appDependencies = findDependenciesByClass(
                        fragment,
                        AppDependencies::class.java,
                    ),
                )
        }
    }
}
