/*
 * Gives ComponentHolder a factory for FragmentComponent. It finds a RestModule for the given
 * fragment with findDependenciesByClass and passes it to RestComponent.builder().create, whose
 * result is returned as the FragmentComponent.
 */
package app.rest.di

import androidx.fragment.app.Fragment
import app.rest.dependencies.RestModule
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

internal class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>(FragmentComponentFactory) {
    private object FragmentComponentFactory : (Fragment) -> FragmentComponent {
        override fun invoke(fragment: Fragment): FragmentComponent {
            val dependencies = findDependenciesByClass(fragment, RestModule::class.java)
            return RestComponent.builder().create(dependencies)
        }
    }
}
