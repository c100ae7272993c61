/*
 * Each property is read-only and supplied by whatever implements this interface; nothing here
 * creates or caches an instance.
 */
package app.rest.dependencies

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

/**
 * What the device binding screen's component takes from its host: navigation, the REST gateway,
 * the user repository and the feature toggles.
 */
interface RestModule : ComponentDependencies {
    val navigator: Navigator
    val restGateway: RestGateway
    val userRepository: IUserRepository
    /**
     * As a ComponentDependencies subtype, this can be handed over wherever such dependencies are
     * expected.
     */
    val featureToggleManager: FeatureToggleManager
}
