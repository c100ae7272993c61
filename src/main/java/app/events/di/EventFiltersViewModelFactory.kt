/*
 * ViewModelProvider factory that builds an EventFilterViewModel from the repository and Navigator
 * it stores.
 */
package app.events.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.eventfilter.EventFilterViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository

class EventFiltersViewModelFactory(
    private val eventFiltersRepository: EventFiltersRepository,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other ViewModel class fails this require with IllegalArgumentException, so the cast
        // below only runs for EventFilterViewModel.
        require(modelClass == EventFilterViewModel::class.java)
        return EventFilterViewModel(eventFiltersRepository, navigator) as T
    }

    interface Factory {
        fun create(): EventFiltersViewModelFactory
    }
}
