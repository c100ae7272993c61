/*
 * Lists what a device component needs from its parent: a Navigator, a RestGateway and an
 * IUserRepository.
 */
package component

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface DeviceComponentDependencies : ComponentDependencies {

    val navigator: Navigator
    val restGateway: com.alrorio.author.connect.core.datalayer.rest.RestGateway
    val userRepository: com.alrorio.author.connect.core.repositories.user.IUserRepository
}
