/*
 * Declares, as read-only properties, the shared services that a component built on
 * ComponentDependencies can get from its host: support, validation, networking, navigation,
 * feature toggles, authentication and session. It holds no logic, and an implementer supplies
 * every value.
 */
package app.component.dependencies

import app.di.network.SystemInfoSectionBuilder
import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.validator.Validator

interface AppDependencies : ComponentDependencies {
    val supportManager: SupportManager
    val validator: Validator
    val baseUrlManager: BaseUrlManager
    /**
     * Typed as SystemInfoSectionBuilder, so consumers receive that builder under this name.
     */
    val settingsStore: SystemInfoSectionBuilder
    val navigator: Navigator
    val featureToggleManager: FeatureToggleManager
    val authCommunicatingServiceProvider: AuthCommunicatingServiceProviding
    val sessionManager: SessionManager
    val serverLocatorRepository: ServerLocatorRepository
}
