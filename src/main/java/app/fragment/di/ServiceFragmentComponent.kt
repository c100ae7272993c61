/*
 * Declares an unscoped Dagger component with no modules, so its bindings come from the
 * ServiceDependencies passed to Factory.create and from classes Dagger can build itself.
 */
package app.fragment.di

import app.di.services.ServiceDependencies
import com.alrorio.author.connect.views.frags.tab.ServiceFragment
import dagger.Component

@Component(
    dependencies = [
        ServiceDependencies::class,
    ],
)
interface ServiceFragmentComponent {
    @Component.Factory
    interface Factory {
        fun create(
            serviceDependencies: ServiceDependencies
        ): ServiceFragmentComponent
    }

    fun inject(serviceFragment: ServiceFragment)
}
