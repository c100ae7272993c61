/*
 * Creates SettingsBleViewModel instances for one device. The assisted factory supplies deviceId at
 * call time, while Dagger injects the navigator, ImmoBlockService and feature toggle manager.
 */
package device3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.inject.SettingsBleViewModel
import app.device3.ImmoBlockService
import app.navigation2.Navigator
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class DeviceViewModelFactory @AssistedInject constructor(
    @Assisted private val deviceId: String,
    private val navigator: Navigator,
    private val useCase: ImmoBlockService,
    private val featureToggleManager: FeatureToggleManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requesting any other view model class throws IllegalArgumentException, so the cast to T
        // on the return can't mismatch.
        require(modelClass == SettingsBleViewModel::class.java)

        return SettingsBleViewModel(
            deviceId = deviceId,
            navigator = navigator,
            useCase = useCase,
            featureToggleManager = featureToggleManager
        ) as T
    }

    @AssistedFactory
    interface Factory {
        /**
         * Each call yields a factory bound to the given deviceId.
         */
        fun create(deviceId: String): DeviceViewModelFactory
    }
}
