/*
 * Submits a driver's phone number for a car's device and exposes the outcome as LiveData, starting
 * from Loading. On success it moves to Success and navigates onward with the car name, device and
 * digit-only phone. On failure it publishes a NetworkError carrying a string resource id.
 */
package garage.adding_driver

import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import approval.arguments.ApprovingDriverArguments as CarNameArgs
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import app.navigation2.Navigator
import nextstep.NextStep
import app.result.Outcome

class AddingDriverViewModel(
    private val carName: String,
    private val device: String,
    navigator: Navigator,
    private val cars: garage.CarAccess,
) : BaseViewModel(navigator) {

    private val stateSource = MutableLiveData<Outcome>(Outcome.Loading)
    val state: LiveData<Outcome> = stateSource

    /**
     * Holds one disposer for each submitted request, and all of them run in onCleared so
     * subscriptions end with the view model.
     */
    private val pendingRequests = mutableListOf<() -> Unit>()

    override fun onCleared() {
        pendingRequests.forEach { it() }
        // Cleared after running, so no disposer is kept past clearing.
        pendingRequests.clear()
        super.onCleared()
    }


    private fun navigateToNextStep(driverPhone: String) {
        navigator.navigate(command = NextStep(args = CarNameArgs(carName = this.carName, device = device, driverPhone = driverPhone)))
    }

    private fun String.digitsOnly(): String {
        return filter { it.isDigit() }
    }

    fun submitNumber(number: String) {
        // Strips everything but digits, for example "+1 (555) 010" becomes "1555010", the phone
        // the server knows the driver by.
        val request = cars.addDriver(device, number.digitsOnly()).subscribe({
            // The state is set before navigating, so observers see Success first.
            stateSource.value = Outcome.Success
            navigateToNextStep(number.digitsOnly())
        }, {
            // Maps the throwable to a string resource id for the fragment's snackbar.
            stateSource.value = Outcome.Failure.NetworkError(NetworkErrorHandler.handle(it).resId)
        })
        // Each submission adds another disposer, so repeated taps leave several requests tracked
        // at once.
        pendingRequests += { request.dispose() }
    }
}
