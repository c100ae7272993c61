/*
 * ComponentHolder whose lambda finds EventFiltersDependencies for the Fragment with
 * findDependenciesByClass and hands them to a builder's create to build the component.
 */
package app.events.di

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class EventFiltersHolder : ComponentHolder<EventFiltersComponent,Fragment>({ fragment ->
    EventsComponent.builder()
        .create(fragment.findDependenciesByClass(EventFiltersDependencies::class.java))
})
