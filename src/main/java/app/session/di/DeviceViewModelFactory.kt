/*
 * ViewModelProvider factory that builds an ExtraOptionsViewModel for one device. The caller
 * supplies the mac through the assisted Factory, while Dagger injects the session manager, device
 * commands, connector and navigator.
 */
package app.session.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.SessionManager2
import bluetooth.DeviceConnector
import taldato.ExtraOptionsViewModel
import app.navigation2.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import device.commands.DeviceCommands

class DeviceViewModelFactory @AssistedInject constructor(
    @Assisted private val mac: String,
    private val sessionManager: SessionManager2,
    private val repository: DeviceCommands,
    private val gattConnectionUseCase: DeviceConnector,
    private val navigator: Navigator
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ExtraOptionsViewModel can be built here. Asking for any other class fails require
        // with an IllegalArgumentException, which is what makes the unchecked cast to T below
        // hold.
        require(modelClass == ExtraOptionsViewModel::class.java)
        return ExtraOptionsViewModel(
            mac, sessionManager, repository, gattConnectionUseCase, navigator
        ) as T
    }

    @AssistedFactory
    interface Factory {
        fun create(mac: String): DeviceViewModelFactory
    }

}
