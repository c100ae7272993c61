package com.alrorio.author.connect.features.login_group.root.di.component.dependencies

import android.content.Context
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.validator.Validator

/**
 * What the login component takes from the application: the app-wide objects the sign-in,
 * registration and password screens use.
 */
interface LoginDependencies : ComponentDependencies {
    val context: Context
    val supportManager: SupportManager
    val validator: Validator
    val serverValidator: Validator
    val baseUrlManager: BaseUrlManager
    val authorizationManager: AuthorizationManager
    val restGateway: RestGateway
    val userRepository: IUserRepository
    val featureToggleManager: FeatureToggleManager
    val authCommunicatingServiceProvider: AuthCommunicatingServiceProviding
    val sessionManager: SessionManager
    val serverLocatorRepository: ServerLocatorRepository
}
