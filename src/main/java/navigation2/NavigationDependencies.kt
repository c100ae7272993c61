/*
 * Declares the navigator, REST gateway and user repository that a Dagger component built on this
 * interface can obtain.
 */
package navigation2

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface NavigationDependencies : ComponentDependencies {
    val navigator: Navigator
    val restGateway: com.alrorio.author.connect.core.datalayer.rest.RestGateway
    val userRepository: com.alrorio.author.connect.core.repositories.user.IUserRepository
}
