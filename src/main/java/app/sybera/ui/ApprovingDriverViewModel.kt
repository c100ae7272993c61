/*
 * Loads and saves one driver's name for ApprovingDriverFragment. loadUiState posts Idle, then
 * either the matching driver's name or an error. onEditDriverName updates the name and, on
 * success, navigates to the car's settings. Every result reaches the screen through uiState.
 */
package app.sybera.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import carsettings.CarSettingsArguments as CarSettingsArgs
import setup.CarSettings as EditDriverNameCommand
import app.driver.state.DriverState
import app.navigation2.Navigator
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel

/**
 * carName is passed on to the edit-name command as CarSettingsArgs; the driver is the car's
 * driver with the phone driverPhone.
 */
class ApprovingDriverViewModel(
    private var carName: String,
    private val device: String,
    private val driverPhone: String,
    navigator: Navigator,
    private val cars: garage.CarAccess,
) : BaseViewModel(navigator) {

    /**
     * Written with value, so the subscriptions must deliver on the main thread.
     */
    private val uiStateLive: MutableLiveData<DriverState> = MutableLiveData()
    val uiState: LiveData<DriverState> = uiStateLive

    private fun navigateToEditName() {
        // EditDriverNameCommand and CarSettingsArgs are import aliases of setup.CarSettings and
        // carsettings.CarSettingsArguments; the command carries the car name and the device.
        navigator.navigate(EditDriverNameCommand(CarSettingsArgs(carName, device)))
    }

    /** Saves the driver's name at the server, then opens the car's settings. */
    fun onEditDriverName(driverName: String) {
        cars.updateDriver(device, driverPhone, driverName).subscribe({ navigateToEditName() }, ::showError)
    }

    /**
     * Emits Idle first, then the name the server holds for the driver (the alias, or the masked
     * name while there is none).
     */
    fun loadUiState() {
        uiStateLive.value = DriverState.Idle
        // first throws NoSuchElementException when no driver has that phone, and map turns it into
        // an error that reaches showError. Example: with drivers whose phones are A and B, and
        // driverPhone B, B's entry is chosen.
        cars.drivers(device).map { response -> response.drivers.first { it.user.phone == driverPhone } }.subscribe({ driver ->
            uiStateLive.value = DriverState.DriverNameData(driver.driverAlias ?: driver.user.maskedName)
        }, ::showError)
    }

    private fun showError(error: Throwable) {
        // NetworkErrorHandler maps any error to a string resource id for the snackbar.
        uiStateLive.value = DriverState.ErrorState.NetworkError(NetworkErrorHandler.handle(error).resId)
    }
}
