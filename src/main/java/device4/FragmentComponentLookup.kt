/*
 * Builds a FragmentComponent for a fragment by finding FragmentDependencies through the fragment
 * and passing them to the component factory.
 */
package device4

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

internal object FragmentComponentLookup : (Fragment) -> FragmentComponent {
    override fun invoke(fragment: Fragment): FragmentComponent {
        val dependencies = fragment.findDependenciesByClass(FragmentDependencies::class.java)
        return DaggerFragmentComponent.factory().create(dependencies)
    }
}
