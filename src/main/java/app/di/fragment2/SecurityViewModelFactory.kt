/*
 * Creates AppSecurityViewModel from the security manager, user repository and navigator the
 * factory holds, and refuses every other ViewModel class.
 */
package app.di.fragment2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.injection.AppSecurityViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository

@Suppress("SpellCheckingInspection")
class SecurityViewModelFactory(
    private val securityManager: AppSecurityManager,
    private val userRepository: IUserRepository,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Classes are compared exactly, so a subclass or any other type throws; this is what makes
        // the unchecked cast below hold, since T must be AppSecurityViewModel.
        if (modelClass != AppSecurityViewModel::class.java) {
            throw IllegalArgumentException("Failed requirement.")
        }
        @Suppress("UNCHECKED_CAST")
        return AppSecurityViewModel(securityManager, userRepository, navigator) as T
    }

    @Suppress("SpellCheckingInspection")
    interface AssistedFactory {
        fun create(): SecurityViewModelFactory
    }
}
