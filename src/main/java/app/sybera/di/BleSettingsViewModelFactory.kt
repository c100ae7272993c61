/*
 * Creates BleSettingsViewModel for one device. Dagger generates the nested AssistedFactory, whose
 * create takes the device id and builds this factory with the graph's navigator and
 * VehicleControl. ViewModelProvider then calls create(modelClass) to obtain the view model.
 */
package app.sybera.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ignition.VehicleControl
import app.navigation2.Navigator
import app.settings.ble.BleSettingsViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Assisted factory: deviceId is supplied at runtime, while navigator and VehicleControl come from
 * the Dagger graph.
 */
class BleSettingsViewModelFactory @AssistedInject constructor(
    @Assisted private val deviceId: String,
    private val navigator: Navigator,
    private val useCase: VehicleControl,
) : ViewModelProvider.Factory {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {

        fun create(deviceId: String): BleSettingsViewModelFactory
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only BleSettingsViewModel is supported; any other class fails here with
        // IllegalArgumentException rather than at the cast below.
        require(modelClass == BleSettingsViewModel::class.java)
        // Builds a new view model on each call. ViewModelProvider keeps the result in its store,
        // so for a given owner and key it calls this only on the first request.
        return BleSettingsViewModel(deviceId, navigator, useCase) as T
    }
}
