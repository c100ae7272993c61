/*
 * Defines, on top of ComponentDependencies, the app-level objects a dependent component may read
 * as properties; the implementer supplies each instance and consumers can only read them.
 */
package app.connect.component

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.validator.Validator

/**
 * Each property exposes one binding to components that depend on these dependencies.
 */
interface AppComponentDependencies : ComponentDependencies {
    val validator: Validator
    val navigator3: Navigator
    val authCommunicatingServiceProvider: AuthCommunicatingServiceProviding

    val serverLocatorRepository: ServerLocatorRepository
}
