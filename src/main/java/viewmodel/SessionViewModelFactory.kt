/*
 * Creates IglaXRootSettingsViewModel for one device. Dagger assisted injection supplies every
 * constructor dependency except the MAC address. Callers pass that address at runtime through
 * SessionViewModelAssistedFactory, then hand the resulting factory to a ViewModelProvider.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.SessionManager2
import app.device2.QuarizoThresholdGateway
import app.navigation2.Navigator
import app.belvenia.IglaXRootSettingsViewModel
import bluetooth.ConnectionLostSource
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class SessionViewModelFactory @AssistedInject constructor(
    private val sessionManager: SessionManager2,
    private val supportManager: SupportManager,
    private val onboardingManager: OnboardingManager,
    @Assisted private val deviceMacAddress: String,
    private val connectionCloseUseCase: ConnectionLostSource,
    private val navigator: Navigator,
    private val authThresholdGateway: QuarizoThresholdGateway,
) : ViewModelProvider.Factory {

    @AssistedFactory
    interface SessionViewModelAssistedFactory {
        fun create(deviceMacAddress: String): SessionViewModelFactory
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only IglaXRootSettingsViewModel can be built, and any other class throws
        // IllegalArgumentException. This check is what makes the unchecked cast below hold.
        require(modelClass == IglaXRootSettingsViewModel::class.java)
        // Each call builds a new instance. ViewModelProvider calls this only when its owner has no
        // cached view model of this class yet.
        return IglaXRootSettingsViewModel(
            sessionManager,
            supportManager,
            onboardingManager,
            deviceMacAddress,
            connectionCloseUseCase,
            navigator,
            authThresholdGateway,
        ) as T
    }
}
