package com.alrorio.author.connect.features.garage.root.di.component.dependecies

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

/**
 * What the garage component is built from: the user repository and the REST gateway (as
 * seltabex.UserRestDependencies), and the feature toggles the modem binding screen opened from the
 * garage needs.
 */
interface GarageDependencies : ComponentDependencies {
    val userRepository: IUserRepository
    val restGateway: RestGateway
    val featureToggleManager: FeatureToggleManager
}
