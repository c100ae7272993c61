/*
 * Dagger component that injects EventFiltersScreen using the repository and navigator exposed by
 * EventFiltersDependencies, and is built through its component factory.
 */
package app.di.events2

import dagger.Component
import eventfilter.EventFiltersScreen

@Component(dependencies = [EventFiltersDependencies::class])
interface EventFiltersComponent2 {

    fun inject(eventFiltersScreen: EventFiltersScreen)

    @Component.Factory
    interface EventFiltersComponentFactory {
        fun create(eventFiltersDependencies: EventFiltersDependencies): EventFiltersComponent2
    }
}
