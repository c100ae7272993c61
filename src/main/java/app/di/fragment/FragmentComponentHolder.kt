/*
 * Builds a FragmentComponent for a Fragment. It finds the FragmentDependencies instance through
 * findDependenciesByClass and passes it to AppEnvironmentComponent's factory. ComponentCreator is
 * handed to the ComponentHolder base as its creation function.
 */
package app.di.fragment

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>(ComponentCreator) {

    object ComponentCreator : (Fragment) -> FragmentComponent {

        override fun invoke(fragment: Fragment): FragmentComponent {
            return AppEnvironmentComponent
                .factory()
                .create(
                    fragment.findDependenciesByClass(
                        FragmentDependencies::class.java
                    )
                )
        }
    }
}
