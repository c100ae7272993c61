/*
 * Tracking view model that always reports itself supported; it hands the device id, navigator,
 * device parameter source and feature toggles to TrackingViewModel and exposes the same navigator
 * as its override.
 */
package home

import app.di.device.DeviceParamSource
import app.navigation2.Navigator
import app.tracking.TrackingViewModel
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager

class NavigationViewModel(
    device: Device,
    navigator: Navigator,
    useCases: DeviceParamSource,
    featureToggleManager: FeatureToggleManager
) : TrackingViewModel(
    deviceId = device.getDeviceId(),
    navigator = navigator,
    useCases = useCases,
    featureToggles = featureToggleManager
) {
    override val navigator: Navigator = navigator
    override fun isSupported(): Boolean = true
}
