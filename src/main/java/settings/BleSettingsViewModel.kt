package settings

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import app.di.device.DeviceParamSource
import app.navigation2.Navigator
import app.tracking.TrackingViewModel

class BleSettingsViewModel(
    deviceId: String,
    private val navigator: Navigator,
    useCases: DeviceParamSource,
    featureToggleManager: FeatureToggleManager
) : TrackingViewModel(
    deviceId,
    navigator,
    useCases,
    featureToggleManager
) {
    /**
     * Reports tracking as unsupported for this BLE device.
     */
    override val isSupported = false
    /**
     * Returns the navigator passed in, the same one handed to the base class.
     */
    override fun getNavigator() = navigator
}
