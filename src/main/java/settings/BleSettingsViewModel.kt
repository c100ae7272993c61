/*
 * Passes its device id, navigator, parameter source and feature toggles straight to
 * TrackingViewModel, and isSupported always returns false for this screen.
 */
package settings

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import app.di.device.DeviceParamSource
import app.navigation2.Navigator
import app.tracking.TrackingViewModel

class BleSettingsViewModel(
    deviceId: String,
    navigator: Navigator,
    useCases: DeviceParamSource,
    featureToggleManager: FeatureToggleManager
) : TrackingViewModel(
    deviceId,
    navigator,
    useCases,
    featureToggleManager
) {
    override fun isSupported() = false
}
