/*
 * Supplies ComponentHolder with an initializer that turns a Fragment into an OfflineComponent2.
 */
package app.di.offline

import androidx.fragment.app.Fragment
import app.di7.AppComponentDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class OfflineComponentHolder :
  ComponentHolder<OfflineComponent2, Fragment>(OfflineComponentInitializer) {

  private object OfflineComponentInitializer : (Fragment) -> OfflineComponent2 {
    /**
     * Looks up AppComponentDependencies through the fragment and passes them to the factory from
     * OfflineComponent.factory() to create the component.
     */
    override operator fun invoke(fragment: Fragment) = OfflineComponent.factory().create(
        fragment.findDependenciesByClass(AppComponentDependencies::class.java)
    )
  }
}
