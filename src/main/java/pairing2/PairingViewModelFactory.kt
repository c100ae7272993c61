/*
 * Builds ModemBindingViewModel for the pairing flow. The caller's ScreenArgs arrive through the
 * assisted factory, and Dagger supplies the navigator, pairing repository, code validator, user
 * repository and feature toggle manager.
 */
package pairing2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.validator.Validator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import devicebinding.ModemBindingViewModel
import pairing.PairingRepository
import app.ui.result.ScreenArgs

/**
 * Each instance keeps the one ScreenArgs it was created with, so every view model it builds
 * receives those same arguments.
 */
class PairingViewModelFactory @AssistedInject constructor(
    @Assisted private val screenArgs: ScreenArgs,
    private val navigator: Navigator,
    private val useCase: PairingRepository,
    private val pairingCodeValidator: Validator,
    private val userRepository: IUserRepository,
    private val featureManager: FeatureToggleManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ModemBindingViewModel is accepted; a ViewModelProvider asking for anything else
        // gets IllegalArgumentException from require.
        require(modelClass == ModemBindingViewModel::class.java)

        // The unchecked cast holds because the require above pins T to ModemBindingViewModel;
        // featureManager is passed on as featureManager.
        return ModemBindingViewModel(
            navigator = navigator,
            screenArgs = screenArgs,
            useCase = useCase,
            userRepository = userRepository,
            pairingCodeValidator = pairingCodeValidator,
            featureManager = featureManager
        ) as T
    }

    @AssistedFactory
    interface Factory {
        /**
         * Dagger generates this factory; callers pass only ScreenArgs, the one constructor
         * parameter that isn't injected.
         */
        fun create(screenArgs: ScreenArgs): PairingViewModelFactory
    }
}
