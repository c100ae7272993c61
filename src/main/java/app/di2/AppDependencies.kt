/*
 * Declares the app-wide objects, including navigation, device, repository, REST service and
 * feature toggles, that a component depending on ComponentDependencies can obtain from the
 * application graph.
 */
package app.di2

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.ApiService
import app.navigation2.Navigator

/**
 * Dependencies exposed to dependent components.
 */
interface AppDependencies : ComponentDependencies {

    val navigator: Navigator
    val device: Device
    val eventFiltersRepository: EventFiltersRepository
    val apiService: ApiService
    val featureToggleManager: FeatureToggleManager
}
