/*
 * Dagger component that its Factory builds from a ControllerDependencies instance; it then injects
 * fields into a ControllerFragment, so create must run before inject.
 */
package app.controller.di

import com.alrorio.author.connect.views.frags.tab.controller.ControllerFragment
import dagger.Component
import di.ControllerDependencies

@Component(dependencies = [ControllerDependencies::class])
interface ControllerComponent {
    fun inject(controllerFragment: ControllerFragment)

    @Component.Factory
    interface Factory {
        fun create(controllerDependencies: ControllerDependencies): ControllerComponent
    }
}
