package app.driver.changing

import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation2.Navigator
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Idle
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Loading
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.ShowData

class ChangingDriverDataViewModel(
    private val driverName: String,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    private val mutableState = MutableLiveData<ChangingDriverDataUiState>()

    val uiState: LiveData<ChangingDriverDataUiState> = mutableState

    /**
     * Loading then Idle are set back to back, so only observers that are active at the time see
     * both; the fragment treats Idle as the signal to close the screen.
     */
    fun requestDelete() {
        mutableState.value = Loading
        mutableState.value = Idle
    }

    fun loadDriverData() {
        mutableState.value = Loading
        // The phone number shown is always this fixed string, whatever was saved before.
        mutableState.value = ShowData(
            driverName = driverName,
            driverPhoneNumber = "+7 (800) 555 35-35",
        )
    }

    fun saveDriver(updatedDriverName: String, updatedDriverPhoneNumber: String) {
        mutableState.value = Loading
        // The update is posted to the main looper after 4000 ms, so the state stays Loading for
        // that time and the callback can still run after the view model is cleared.
        HandlerCompat
            .createAsync(Looper.getMainLooper()).postDelayed(
                {
                    updateDriver(
                        updatedDriverName = updatedDriverName,
                        updatedDriverPhoneNumber = updatedDriverPhoneNumber,
                    )
                },
                4000,
            )
    }

    private fun updateDriver(
        updatedDriverName: String,
        updatedDriverPhoneNumber: String,
    ) {
        // Runs on the main thread because of the posted handler, so setting value directly is
        // allowed here.
        mutableState.value = ShowData(
            driverName = updatedDriverName,
            driverPhoneNumber = updatedDriverPhoneNumber,
        )
    }
}
