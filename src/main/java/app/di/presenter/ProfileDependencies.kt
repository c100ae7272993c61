/*
 * Lists what a ProfileComponent needs from whatever provides it: a Navigator and an
 * IUserRepository, exposed as ComponentDependencies.
 */
package app.di.presenter

import app.navigation2.Navigator
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.repositories.user.IUserRepository

interface ProfileDependencies : ComponentDependencies {
    fun navigator(): Navigator
    fun userRepository(): IUserRepository
}
