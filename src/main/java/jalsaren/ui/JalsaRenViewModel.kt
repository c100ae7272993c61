package jalsaren.ui

import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import app.navigation2.Navigator
import app.state.UiState

class JalsaRenViewModel(
    private val carName: String,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    private val mutableState: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = mutableState

    fun requestDelete() {
        mutableState.value = UiState.Loading
        // Idle follows Loading synchronously on the main thread, so an observer may only ever see
        // Idle; LiveData keeps just the latest value.
        mutableState.value = UiState.Idle
    }

    fun loadMockData() {
        mutableState.value = UiState.Loading
        // Loading is overwritten at once; the shown name comes from the constructor and the
        // comment is fixed text.
        mutableState.value = UiState.ShowData(carName, "Mock comment")
    }

    fun updateCar(
        updatedCarName: String,
        updatedCarComment: String,
    ) {
        mutableState.value = UiState.Loading
        // Publishes the updated data on the main thread after a fixed delay.
        HandlerCompat.createAsync(Looper.getMainLooper()).postDelayed(
            {
                postUpdatedCar(updatedCarName, updatedCarComment)
            },
            4000L
        )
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
