/*
 * Adds nothing to BaseAutostartViewModel: it only forwards the device id, navigator, parameter
 * repository and feature toggle manager to the base constructor.
 */
package autostart

import app.device.param.ParamRepository
import app.navigation2.Navigator
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import torlafen.BaseAutostartViewModel

class AutostartViewModel(
    deviceId: String,
    navigator: Navigator,
    useCases: ParamRepository,
    featureToggleManager: FeatureToggleManager
) : BaseAutostartViewModel(deviceId, navigator, useCases, featureToggleManager) {

}
