/*
 * Builds the events screen's view model from five injected collaborators and passes each to its
 * constructor unchanged. The nested Factory interface returns a ready factory with no arguments,
 * so whoever implements it must supply those dependencies.
 */
package com.alrorio.author.connect.views.frags.tab.events.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.views.frags.tab.events.EventsViewModel
import com.alrorio.author.connect.views.frags.tab.events.data.EventsUseCase

class EventsViewModelFactory(
    private val navigator: Navigator,
    private val useCase: EventsUseCase,
    private val currentDevice: Device,
    private val featureManager: FeatureToggleManager,
    private val eventFiltersRepository: EventFiltersRepository
) : ViewModelProvider.Factory {

    /**
     * require throws IllegalArgumentException for any other class, so the unchecked cast to T
     * below runs only when T is EventsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only EventsViewModel can be created by this factory
        require(modelClass == EventsViewModel::class.java)
        return EventsViewModel(navigator, useCase, currentDevice, featureManager, eventFiltersRepository) as T
    }

    interface Factory {
        fun create(): EventsViewModelFactory
    }
}
