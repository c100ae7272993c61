/*
 * Gives ComponentHolder a creator lambda that builds EventsComponent through the generated Dagger
 * factory, using findDependenciesByClass for the fragment and AppDependencies.
 */
package app.events.di2

import androidx.fragment.app.Fragment
import app.di2.AppDependencies
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass

class EventsComponentHolder : ComponentHolder<EventsComponent, Fragment>(
    creator = { fragment ->
        DaggerEventsComponent.factory().create(findDependenciesByClass(fragment, AppDependencies::class.java))
    }
)
