/*
 * Declares the REST gateway, user repository and navigator that any implementation of this
 * ComponentDependencies interface must expose.
 */
package app.dallavex

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.repositories.user.IUserRepository

interface CoreDependencies : ComponentDependencies {
    val restGateway: RestGateway
    val userRepository: IUserRepository
    val navigator: Navigator
}
