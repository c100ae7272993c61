/*
 * Gives ComponentHolder a factory for ShortcutComponent. It looks up the fragment's
 * ShortcutDependencies with findDependenciesByClass and builds the component with
 * SecurityComponentFactory.factory().create.
 */
package di.shortcut

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class ShortcutComponentHolder : ComponentHolder<ShortcutComponent, Fragment>(ShortcutComponentFactory) {
    private object ShortcutComponentFactory : (Fragment) -> ShortcutComponent {
        override fun invoke(fragment: Fragment): ShortcutComponent {
            val dependencies = findDependenciesByClass(fragment, ShortcutDependencies::class.java)
            return SecurityComponentFactory.factory().create(dependencies)
        }
    }
}
