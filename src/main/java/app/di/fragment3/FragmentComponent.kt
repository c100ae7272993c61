/*
 * A Dagger component whose only dependency is DependenciesComponent. It is built only through the
 * factory below and can inject a FragmentTarget.
 */
package app.di.fragment3

import app.talridor.DependenciesComponent
import autosignin.FragmentTarget
import dagger.Component

@Component(dependencies = [DependenciesComponent::class])
interface FragmentComponent {

    @Component.Factory
    interface FragmentComponentFactory {
        fun create(dependenciesComponent: DependenciesComponent): FragmentComponent
    }

    fun inject(target: FragmentTarget)
}
