/*
 * A Dagger component with no modules that injects InfoFragment. It is built through its factory
 * from CommandComponentDependencies, which supply its bindings.
 */
package injection4

import app.status.InfoFragment
import component2.CommandComponentDependencies
import dagger.Component

@Component(
    dependencies = [CommandComponentDependencies::class],
    modules = []
)
interface FragmentInjector {

    fun inject(fragment: InfoFragment)

    @Component.Factory
    interface ComponentFactory {
        fun create(fragmentDependencies: CommandComponentDependencies): FragmentInjector
    }

}
