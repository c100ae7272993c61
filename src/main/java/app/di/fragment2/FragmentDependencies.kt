/*
 * Lists the navigator, security manager and user repository a FragmentComponent takes from
 * outside; FragmentComponentHolder finds them by this interface's class.
 */
package app.di.fragment2

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

interface FragmentDependencies : ComponentDependencies {
    val navigator2: Navigator
    val securityManager: AppSecurityManager
    val userRepository: IUserRepository
}
