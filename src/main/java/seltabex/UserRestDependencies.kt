/*
 * Dependency contract that exposes the user repository and REST gateway, so a dependent Dagger
 * component can obtain them.
 */
package seltabex

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.repositories.user.IUserRepository

interface UserRestDependencies : ComponentDependencies {
    val userRepository: IUserRepository
    val restGateway: RestGateway
}
