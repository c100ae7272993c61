/*
 * ViewModel factory for the PIN screen. Dagger injects the security manager and navigator, the
 * screen type arrives at runtime through the assisted Factory, and create combines all three.
 */
package feature.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator
import app.security.pin.PinScreenType
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import injection.PinCodeViewModel

class FeatureViewModelFactory @AssistedInject constructor(
    @Assisted private val type: PinScreenType,
    private val securityManager: AppSecurityManager,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        // Any other class fails require with IllegalArgumentException, so the unchecked cast below
        // runs only for PinCodeViewModel.
        require(modelClass == PinCodeViewModel::class.java )
        return PinCodeViewModel(type,securityManager , navigator) as T
    }

    @AssistedFactory
    interface Factory {
        fun create(type: PinScreenType): FeatureViewModelFactory
    }
}
