package app.carsettings

import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.failure.Failure

class JalsaRenFromMapViewModel(
    private val carName: String,
) : ViewModel() {

    /**
     * Idle, Loading and Error states all travel through this single LiveData.
     */
    private val mutableState = MutableLiveData<Failure>()

    val state: LiveData<Failure> = mutableState

    fun onBlockingCarChanged(isBlocked: Boolean) {

    }

    fun onClosingCarChanged(isEnabled: Boolean) {
        mutableState.value = Failure.Idle

        // After 400 ms Timeout is posted on the main looper, which makes the fragment revert the
        // closing switch.
        HandlerCompat.createAsync(Looper.getMainLooper()).postDelayed({
            // imitation error processing
            mutableState.value = Failure.Error.Timeout
        }, 400)
    }

    fun refreshState() {
        mutableState.value = Failure.Idle

        // Idle is set at once and replaced by Loading after 400 ms on the main thread.
        HandlerCompat.createAsync(Looper.getMainLooper()).postDelayed({
            mutableState.value = Failure.Loading
        }, 400)
    }

    fun onAutostartChanged(isEnabled: Boolean) {

    }
}
