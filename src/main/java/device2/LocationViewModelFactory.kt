/*
 * Creates BleSettingsViewModel for a single device. The mac value is fixed when the factory is
 * built, and each create call passes it as deviceId together with the navigator, DeviceParamSource
 * and toggle manager.
 */
package device2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.device.DeviceParamSource
import app.navigation2.Navigator
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import settings.BleSettingsViewModel

class LocationViewModelFactory(
    private val mac: String,
    private val navigator: Navigator,
    private val useCases: DeviceParamSource,
    private val featureToggleManager: FeatureToggleManager
) : ViewModelProvider.Factory {

    /**
     * The caller supplies mac here, so the provider can hand out a separate factory for each
     * device, while the other three values come from the implementation.
     */
    interface LocationViewModelFactoryProvider {
        fun create(mac: String): LocationViewModelFactory
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The class token must equal BleSettingsViewModel's class exactly; any other token, a
        // subclass included, throws below, and that is what keeps the unchecked cast to T sound.
        return when (modelClass) {
            BleSettingsViewModel::class.java -> {
                BleSettingsViewModel(
                    deviceId = mac,
                    navigator = navigator,
                    useCases = useCases,
                    featureToggleManager = featureToggleManager
                )
            }
            else -> {
                throw IllegalArgumentException("Failed requirement.")
            }
        } as T
    }
}
