/*
 * Holds the driver-editing screen's state as LiveData and changes it in answer to the fragment's
 * calls. Each action first sets Loading. Load publishes the session's stored name and phone. Save
 * and delete go through cars and publish ShowData or Idle on success, or a NetworkFailure carrying
 * a message resource id on error. The session itself is not changed here.
 */
package app.driver.changing

import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Failure.NetworkFailure
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Idle
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Loading
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.ShowData

class ChangingDriverDataViewModel(
    private val session: driver.DriverSession,
    navigator: Navigator,
    private val cars: garage.CarAccess,
) : BaseViewModel(navigator) {

    /**
     * Starts with no value, so observers get nothing until one of the actions runs.
     */
    private val mutableState = MutableLiveData<ChangingDriverDataUiState>()

    val uiState: LiveData<ChangingDriverDataUiState> = mutableState

    fun requestDelete() {
        mutableState.value = Loading
        // Idle on success tells the fragment to close. The driver is identified by the session's
        // device and phone.
        cars.deleteDriver(session.device, session.driverPhone).subscribe({ mutableState.value = Idle }, ::showError)
    }

    private fun showError(error: Throwable) {
        // Turns the error into a resource id through NetworkErrorHandler, so the fragment receives
        // only that id.
        mutableState.value = NetworkFailure(NetworkErrorHandler.handle(error).resId)
    }

    fun loadDriverData() {
        mutableState.value = Loading
        // No request is made here; Loading is replaced at once by the values the session already
        // holds.
        mutableState.value = ShowData(
            driverName = session.driverName,
            driverPhoneNumber = session.driverPhone,
        )
    }

    fun saveDriver(updatedDriverName: String, updatedDriverPhoneNumber: String) {
        mutableState.value = Loading
        // The server keeps the driver by phone and changes only the name (alias) the owner gives.
        cars.updateDriver(session.device, session.driverPhone, updatedDriverName).subscribe({
            // Publishes the new name with the unchanged session phone. A later loadDriverData
            // still publishes the session's original name.
            updateDriver(
                updatedDriverName = updatedDriverName,
                updatedDriverPhoneNumber = session.driverPhone,
            )
        }, ::showError)
    }

    private fun updateDriver(
        updatedDriverName: String,
        updatedDriverPhoneNumber: String,
    ) {
        mutableState.value = ShowData(
            driverName = updatedDriverName,
            driverPhoneNumber = updatedDriverPhoneNumber,
        )
    }
}
