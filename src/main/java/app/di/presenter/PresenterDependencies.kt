package app.di.presenter

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.repositories.user.IUserRepository

/**
 * What presenters created under the profile screen look up in its dependency map: the navigator
 * and the user repository.
 */
interface PresenterDependencies : ComponentDependencies {
    val navigator2: Navigator
    val userRepository: IUserRepository
}
