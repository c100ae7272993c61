/*
 * Creates PinResetViewModel instances from the user repository and navigator given at
 * construction, and ProfileViewModelCreator produces such a factory.
 */
package app.di.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.members.PinResetViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.repositories.user.IUserRepository

class ProfileViewModelFactory(
  private val userRepository: IUserRepository,
  private val navigator: Navigator
) : ViewModelProvider.Factory {
  interface ProfileViewModelCreator {
      fun create(): ProfileViewModelFactory
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Any other requested class fails here with IllegalArgumentException, which is what makes the
    // unchecked cast below hold.
    require(modelClass == PinResetViewModel::class.java)
    return PinResetViewModel(userRepository, navigator) as T
  }
}
