/*
 * Holds the edit screen's state for one car. Every request first sets Loading. The CarAccess
 * result then replaces it with ShowData or Idle on success, or with NetworkError through showError
 * on failure. state stays null until the first request.
 */
package jalsaren.ui

import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import app.navigation2.Navigator
import app.state.UiState

class ChangingCarDataViewModel(
    private val carName: String,
    private val device: String,
    navigator: Navigator,
    private val cars: garage.CarAccess,
) : BaseViewModel(navigator) {

    private val mutableState: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = mutableState

    fun requestDelete() {
        mutableState.value = UiState.Loading
        // The server takes the car off the account; only its answer makes Idle, which closes the sheet.
        cars.unpair(device).subscribe({ mutableState.value = UiState.Idle }, ::showError)
    }

    /** Shows the car's name (its model, as the garage list titles it) and comment as the server keeps them. */
    fun loadCarData() {
        mutableState.value = UiState.Loading
        cars.car(device).subscribe({
            // The name falls back to the constructor's carName when the server has no model. The
            // comment is the server's carName field, or empty when that is null.
            mutableState.value = UiState.ShowData(it.car.carModel ?: carName, it.car.carName.orEmpty())
        }, ::showError)
    }

    private fun showError(error: Throwable) {
        // Maps any failure to a string resource id that the fragment shows in a snackbar.
        mutableState.value = UiState.Error.NetworkError(NetworkErrorHandler.handle(error).resId)
    }

    fun updateCar(
        updatedCarName: String,
        updatedCarComment: String,
    ) {
        mutableState.value = UiState.Loading
        cars.updateCar(device, updatedCarName, updatedCarComment).subscribe({
            // On success the state shows the values just sent, instead of reloading them from the
            // server.
            postUpdatedCar(updatedCarName, updatedCarComment)
        }, ::showError)
    }

    private fun postUpdatedCar(
        updatedCarName: String,
        updatedCarComment: String
    ) {
        // Setting value directly requires the main thread, which the main-looper handler
        // guarantees.
        mutableState.value = UiState.ShowData(updatedCarName, updatedCarComment)
    }
}
