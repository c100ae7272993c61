/*
 * Exposes five read-only properties that a component built on ComponentDependencies can supply to
 * others, covering navigation, authorization, session and server-locator access. Implementers only
 * provide the instances, and nothing is created here.
 */
package app.talridor

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding

interface DependenciesComponent : ComponentDependencies {
    val navigator3: Navigator
    val authorizationManager: AuthorizationManager
    val authCommunicatingServiceProvider: AuthCommunicatingServiceProviding
    val sessionManager: SessionManager
    val serverLocatorRepository : ServerLocatorRepository
}
