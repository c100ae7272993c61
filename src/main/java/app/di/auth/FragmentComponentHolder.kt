/*
 * Supplies ComponentHolder with a resolver that turns a Fragment into a FragmentComponent: it
 * looks up AppComponentDependencies from the fragment through findDependenciesByClass and hands
 * them to AuthComponent's factory.
 */
package app.di.auth

import androidx.fragment.app.Fragment
import app.connect.component.AppComponentDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class FragmentComponentHolder : ComponentHolder<FragmentComponent, Fragment>(FragmentComponentResolver) {
    internal object FragmentComponentResolver : (Fragment) -> FragmentComponent {
        override fun invoke(input: Fragment): FragmentComponent {
            return AuthComponent
                .factory()
                .create(input.findDependenciesByClass(AppComponentDependencies::class.java))
        }
    }
}
