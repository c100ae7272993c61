/*
 * Hands the device id, navigator, ImmoBlockService and feature toggles straight to
 * SecuritySettingsViewModel and adds no behavior, giving the settings fragment a view model class
 * of its own.
 */
package app.config.inject

import app.device3.ImmoBlockService
import app.selterel.viewmodel.SecuritySettingsViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager

class SettingsBleViewModel(
    deviceId: String,
    override val navigator: Navigator,
    useCase: ImmoBlockService,
    featureToggleManager: FeatureToggleManager
) : SecuritySettingsViewModel(deviceId, navigator, useCase, featureToggleManager)
