/*
 * A Dagger component with no modules of its own. It takes NavigationDependencies through its
 * factory and injects AddingDriverFragment.
 */
package app.fragment.di2

import dagger.Component
import garage.adding_driver.AddingDriverFragment
import navigation2.NavigationDependencies

@Component(
    dependencies = [
        NavigationDependencies::class
    ]
)
interface FragmentComponent {

    @Component.Factory
    interface Factory {

        fun create(
            dependencies: NavigationDependencies
        ): FragmentComponent
    }

    fun inject(f: AddingDriverFragment)
}
