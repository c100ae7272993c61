/*
 * Dagger component created through its Factory from EventFiltersDependencies; inject fills fields
 * of an EventsFilterFragment, so a component must be built first.
 */
package app.events.di

import app.eventfilter.EventsFilterFragment
import dagger.Component

@Component(dependencies = [EventFiltersDependencies::class])
interface EventFiltersComponent {
    @Component.Factory
    interface Factory {
        fun create(eventFiltersDependencies: EventFiltersDependencies): EventFiltersComponent
    }

    fun inject(fragment: EventsFilterFragment)
}
