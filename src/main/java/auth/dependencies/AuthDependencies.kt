/*
 * Lists what an auth component needs from its parent: the auth service provider, navigation, user
 * and server-locator repositories, and two separate Validator entries. Because validator and
 * serverValidator have the same type, a provider must supply each one under its own name.
 */
package auth.dependencies

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.validator.Validator

interface AuthDependencies : ComponentDependencies {

    val authCommunicatingServiceProvider: AuthCommunicatingServiceProviding
    val navigator3: Navigator
    val userRepository: IUserRepository
    val serverLocatorRepository: ServerLocatorRepository
    val validator: Validator
    val serverValidator: Validator
}
