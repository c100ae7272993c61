/*
 * Creates BleSettingsViewModel for one device identified by its MAC address, with the navigator
 * and AuthModeRepository fixed at construction. DeviceFactoryCreator gives a factory from the MAC
 * alone, so the other two values must come from whoever implements it.
 */
package device4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.ble.settings.BleSettingsViewModel
import app.navigation2.Navigator
import app.provider.network.AuthModeRepository

class DeviceViewModelFactory(
    private val mac: String,
    private val navigator: Navigator,
    private val useCases: AuthModeRepository,
) :
    ViewModelProvider.Factory {

    /**
     * Defers to the interface default, which ends up in the single-argument create below.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    /**
     * The requested class must equal BleSettingsViewModel exactly, and the cast to T holds because
     * only that branch returns a value. Anything else throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            BleSettingsViewModel::class.java -> BleSettingsViewModel(
                mac,
                navigator,
                useCases,
            )
            else -> {
                throw IllegalArgumentException("Failed requirement.")
            }
        } as T
    }

    interface DeviceFactoryCreator {
        fun create(mac: String): DeviceViewModelFactory
    }
}
