/*
 * Lists what the host graph must supply to this screen's component: a Navigator, a REST gateway
 * and a user repository.
 */
package app.driver.di

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

interface ChangingDriverDataDependencies : ComponentDependencies {
    fun navigator(): Navigator
    val restGateway: com.alrorio.author.connect.core.datalayer.rest.RestGateway
    val userRepository: com.alrorio.author.connect.core.repositories.user.IUserRepository
}
