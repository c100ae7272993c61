/*
 * Builds the FragmentInjector for a Fragment: FragmentFactory, handed to the ComponentHolder base,
 * looks up the FragmentDependencies reachable from the fragment by class and passes them to
 * ConnectComponent's factory, with no cast needed.
 */
package app.di9

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

internal class AccelerometerComponentHolder : ComponentHolder<FragmentInjector, Fragment>(FragmentFactory) {

    object FragmentFactory : (Fragment) -> FragmentInjector {

        override fun invoke(fragment: Fragment): FragmentInjector {
            val componentFactory = ConnectComponent.factory()
            val dependencies = findDependenciesByClass(fragment, FragmentDependencies::class.java)
            return componentFactory.create(dependencies)
        }
    }
}
