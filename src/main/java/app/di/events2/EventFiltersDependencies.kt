/*
 * Declares what EventFiltersComponent2 takes from outside its graph: the event filter repository
 * and the navigator.
 */
package app.di.events2

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository

interface EventFiltersDependencies : ComponentDependencies {

    val eventFiltersRepository: EventFiltersRepository
    val navigator: Navigator
}
