/*
 * Holds a FragmentComponent for a Fragment through the ComponentHolder base, which receives
 * ComponentInitializer as the way to create that component.
 */
package app.di.fragment2

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

@Suppress("SpellCheckingInspection")
class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>(ComponentInitializer) {

    private object ComponentInitializer : (Fragment) -> FragmentComponent {
        @Suppress("SpellCheckingInspection")
        override fun invoke(fragment: Fragment): FragmentComponent {
            // Looks up FragmentDependencies for the given fragment and passes them to
            // DaggerFragmentComponent's factory to produce the component.
            return DaggerFragmentComponent.factory()
                .build(findDependenciesByClass(fragment, FragmentDependencies::class.java))
        }
    }
}
