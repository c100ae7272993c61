/*
 * Creates EventFilterViewModel for one event group. The group and the set of already activated
 * event codes arrive at runtime through EventCodesViewModelAssistedFactory, and the navigator
 * comes from Dagger.
 */
package app.di.events2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.events.filter.EventGroup
import app.navigation2.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eventfilter.EventFilterViewModel

class EventCodesViewModelFactory @AssistedInject constructor(
    @Assisted private val eventCodesGroup: EventGroup,
    @Assisted private val activatedEventCodes: Set<Short>,
    private val navigator: Navigator,
) : ViewModelProvider.Factory {

    @AssistedFactory
    interface EventCodesViewModelAssistedFactory {
        fun create(
            eventCodesGroup: EventGroup,
            activatedEventCodes: Set<Short>
        ): EventCodesViewModelFactory
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException, and this check is what keeps
        // the cast to T below valid.
        require(modelClass == EventFilterViewModel::class.java)
        // Arguments are positional, so they must follow EventFilterViewModel's constructor order.
        // An empty set of activated codes is passed on as is.
        return EventFilterViewModel(
            eventCodesGroup,
            activatedEventCodes,
            navigator,
        ) as T
    }
}
