package app.connect.component

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.validator.Validator

/**
 * Each getter exposes one binding to components that depend on these dependencies.
 */
interface AppComponentDependencies : ComponentDependencies {
    fun getValidator(): Validator
    /**
     * Despite the name, this returns the plain Navigator type.
     */
    fun getNavigator3(): Navigator
    fun getAuthCommunicatingServiceProvider(): AuthCommunicatingServiceProviding

    fun getServerLocatorRepository(): ServerLocatorRepository
}
