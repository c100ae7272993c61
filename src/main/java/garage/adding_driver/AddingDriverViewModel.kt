package garage.adding_driver

import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import approval.arguments.SybeRaArguments as CarNameArgs
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import app.navigation2.Navigator
import nextstep.NextStep
import app.result.Outcome

class AddingDriverViewModel(
    private val carName: String,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Starts in Loading so the observer sets up the input card on its first emission.
     */
    private val stateSource = MutableLiveData<Outcome>(Outcome.Loading)
    val state: LiveData<Outcome> = stateSource


    private fun navigateToNextStep() {
        navigator.navigate(command = NextStep(args = CarNameArgs(carName = this.carName)))
    }

    private fun String.digitsOnly(): String {
        return filter { it.isDigit() }
    }

    fun submitNumber(number: String) {
        // Strips everything but digits, for example "+1 (555) 010" becomes "1555010"; nothing uses
        // the result yet.
        val _phoneNumber = number.digitsOnly()

        stateSource.value = Outcome.Success

        // Navigation fires on the main thread four seconds after Success and is not cancelled if
        // the view model is cleared in the meantime.
        HandlerCompat.createAsync(Looper.getMainLooper()).postDelayed(
            { navigateToNextStep() }, 4000L
        )
    }
}
