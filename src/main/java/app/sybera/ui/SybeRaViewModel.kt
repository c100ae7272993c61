package app.sybera.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import carsettings.CarSettingsArguments as CarSettingsArgs
import setup.CarSettings as EditDriverNameCommand
import app.driver.state.DriverState
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel

/**
 * carName is passed on to the edit-name command as CarSettingsArgs.
 */
class SybeRaViewModel(
    private var carName: String,
    private val device: String,
    navigator: Navigator
) : BaseViewModel(navigator) {

    private val uiStateLive: MutableLiveData<DriverState> = MutableLiveData()
    val uiState: LiveData<DriverState> = uiStateLive

    private fun navigateToEditName() {
        navigator.navigate(EditDriverNameCommand(CarSettingsArgs(carName, device)))
    }

    fun onEditDriverName() {
        navigateToEditName()
    }

    /**
     * Always emits Idle first, then a driver-name state with a fixed name string; both are set
     * synchronously on the main thread.
     */
    fun loadUiState() {
        uiStateLive.value = DriverState.Idle
        uiStateLive.value = DriverState.DriverNameData("Володя")
    }
}
