/*
 * A view model for a single device that passes the device's id, the navigator, the
 * ImmoBlockService use case and the feature toggles on to SecuritySettingsViewModel.
 */
package app.ui.connect

import app.device3.ImmoBlockService
import app.selterel.viewmodel.SecuritySettingsViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager

class DeviceViewModel(
  device: Device,
  override val navigator: Navigator,
  useCase: ImmoBlockService,
  featureToggleManager: FeatureToggleManager,
) : SecuritySettingsViewModel(
  deviceId = device.deviceId,
  navigator = navigator,
  useCase = useCase,
  featureToggleManager = featureToggleManager
)
