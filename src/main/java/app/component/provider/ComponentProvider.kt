/*
 * Exposes a navigator, a REST gateway and a user repository to dependents of
 * ComponentDependencies. It has no behavior of its own.
 */
package app.component.provider

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface ComponentProvider : ComponentDependencies {
    val navigator: Navigator
    val restGateway: com.alrorio.author.connect.core.datalayer.rest.RestGateway
    val userRepository: com.alrorio.author.connect.core.repositories.user.IUserRepository
}
