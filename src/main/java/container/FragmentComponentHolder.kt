/*
 * Holds the fragment component. A resolver creates it by finding ContainerDependencies for the
 * given fragment and passing them to the factory that Navigator.factory() returns.
 */
package container

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>(FragmentComponentResolver) {
    object FragmentComponentResolver : (Fragment) -> FragmentComponent {
        override fun invoke(fragment: Fragment): FragmentComponent {
            return Navigator.factory().create(
                findDependenciesByClass(fragment, containerdeps.ContainerDependencies::class.java)
            )
        }
    }
}
