/*
 * Gives a fragment its EventFiltersComponent2. The creator finds EventFiltersDependencies on the
 * fragment via findDependenciesByClass and passes them to the factory from
 * EventFiltersComponent.newFactory().
 */
package app.di.events2

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class EventFiltersComponentHolder : ComponentHolder<EventFiltersComponent2, Fragment>(
    creator = { fragment ->
        EventFiltersComponent.newFactory()
            .create(
                fragment.findDependenciesByClass(
                    EventFiltersDependencies::class.java,
                ),
            )
    },
)
