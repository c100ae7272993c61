/*
 * Keeps a FragmentComponent for a Fragment by giving ComponentHolder an initializer. The
 * initializer builds the component with Dagger's generated factory, using the
 * DependenciesComponent found for that fragment through findDependenciesByClass.
 */
package app.di.fragment3

import androidx.fragment.app.Fragment
import app.talridor.DependenciesComponent
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>(ComponentInitializer) {

    private object ComponentInitializer : (Fragment) -> FragmentComponent {
        override fun invoke(fragment: Fragment): FragmentComponent = DaggerFragmentComponent.factory()
            .create(fragment.findDependenciesByClass(DependenciesComponent::class.java))
    }
}
