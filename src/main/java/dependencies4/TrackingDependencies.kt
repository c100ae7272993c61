/*
 * Lists what the parent graph must provide to the tracking component: command sending, feature
 * data, REST access, feature toggles, and the credentials used to sign tracking requests.
 * Implementers provide the command service through a function and the rest through properties.
 */
package dependencies4

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.rest.SendCommandService
import repository.FeatureRepository

interface TrackingDependencies : ComponentDependencies {

    fun getSendCommandService(): SendCommandService

    val featureRepository: FeatureRepository

    val restGateway: RestGateway

    val featureToggleManager: FeatureToggleManager

    /**
     * The signed-in device's credentials, which sign the tracking REST requests and commands.
     */
    fun trackingCredentials(): auth.Credentials
}
