/*
 * Holds the navigator and the settings calls, and for each device address returns a factory that
 * creates BleSecuritySettingsViewModel for that address. The nested Factory interface lets callers
 * ask for such a factory by address alone.
 */
package vc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.devicesettings.DeviceSettings
import app.navigation2.Navigator
import securitysettings.BleSecuritySettingsViewModel

/**
 * Builds the security settings view model of the device reached over Bluetooth. The device
 * address comes from the screen's arguments; the navigator and the settings calls come from the
 * Bluetooth component.
 */
class BleSecuritySettingsComponent(
    private val navigator: Navigator,
    private val useCases: DeviceSettings
) {

    /**
     * A factory for the view model of the device with this address.
     */
    fun viewModelFactory(mac: String): ViewModelProvider.Factory = ViewModelFactory(mac, navigator, useCases)

    /**
     * Supplies one view model factory per device address.
     */
    fun interface Factory {
        fun create(mac: String): ViewModelProvider.Factory
    }

    private class ViewModelFactory(
        private val mac: String,
        private val navigator: Navigator,
        private val useCases: DeviceSettings
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other view model class fails require with IllegalArgumentException, so the cast
            // below only ever sees the matching class.
            require(modelClass == BleSecuritySettingsViewModel::class.java)
            return BleSecuritySettingsViewModel(mac, navigator, useCases) as T
        }
    }
}
