/*
 * Creates the FragmentInjector component for a fragment. Its resolver looks up
 * CommandComponentDependencies for that fragment and passes them to the Dagger factory, and
 * ComponentHolder decides when the resolver runs.
 */
package injection4

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import component2.CommandComponentDependencies

class FragmentComponentHolder : ComponentHolder<FragmentInjector, Fragment>(ComponentResolver) {

    private object ComponentResolver : (Fragment) -> FragmentInjector {

        override fun invoke(fragment: Fragment) = DaggerFragmentInjector
            .factory()
            .create(
                findDependenciesByClass(fragment, CommandComponentDependencies::class.java)
            )
    }
}
