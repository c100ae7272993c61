/*
 * Declares the app-wide services a host must expose to feature components as read-only properties.
 * Extending ComponentDependencies puts it in the same family as OnboardingDependencies, which is
 * found by class through findDependenciesByClass. How each service is created, and whether one
 * instance is shared, is decided by the implementer.
 */
package app.dependencies

import android.content.SharedPreferences
import com.alrorio.author.connect.core.AppEnvironment
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil

/**
 * Every property is an abstract val with no default, so an implementation must supply all twelve,
 * and consumers can only read them.
 */
interface AppDependencies : ComponentDependencies {
    val authorizationManager: AuthorizationManager
    val mqttProcessor: IMqttProcessor
    val notificationUtil: NotificationUtil
    val appEnvironment: AppEnvironment
    val pushMessagingManager: PushMessagingManager
    val appSecurityManager: AppSecurityManager
    val sharedPreferences: SharedPreferences
    val restGateway: RestGateway
    val featureToggleManager: FeatureToggleManager
    val authCommunicatingServiceProviding: AuthCommunicatingServiceProviding
    val sessionManager: SessionManager
    val serverLocatorRepository: ServerLocatorRepository
}
