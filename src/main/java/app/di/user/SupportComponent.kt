/*
 * Dagger component that injects SupportScreen, taking its outside bindings from the
 * CoreDependencies passed to SupportComponentFactory.create.
 */
package app.di.user

import app.dallavex.CoreDependencies
import dagger.Component
import garage.carslists.SupportScreen

@Component(dependencies = [CoreDependencies::class])
interface SupportComponent {
    fun inject(supportScreen: SupportScreen)

    @Component.Factory
    interface SupportComponentFactory {
        fun create(coreDependencies: CoreDependencies): SupportComponent
    }
}
