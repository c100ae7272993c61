/*
 * Dagger component that injects EventsFragment and takes its only dependencies from
 * AppDependencies, built through the nested factory.
 */
package app.events.di2

import app.di2.AppDependencies
import com.alrorio.author.connect.views.frags.tab.events.EventsFragment
import dagger.Component

@Component(dependencies = [AppDependencies::class])
interface EventsComponent {
    fun inject(fragment: EventsFragment)

    @Component.Factory
    interface EventsComponentFactory {
        fun create(deps: AppDependencies): EventsComponent
    }
}
