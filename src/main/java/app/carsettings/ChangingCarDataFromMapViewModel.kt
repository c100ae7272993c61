/*
 * Sends commands for one car through the MQTT processor and reports their progress through state.
 * Each command sets Idle before sending. In its callback, onReply compares the reply's
 * commandResult with the result expected for the requested on or off value. A match sets Loading;
 * a mismatch sets that command's own error kind. refreshState asks for the car's status and
 * publishes only successful replies to status.
 */
package app.carsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.failure.Failure
import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.can.CANGetStatusReply

class ChangingCarDataFromMapViewModel(
    private val carName: String,
    private val mqttProcessor: IMqttProcessor,
) : ViewModel() {

    /**
     * Idle, Loading and Error states all travel through this single LiveData.
     */
    private val mutableState = MutableLiveData<Failure>()

    val state: LiveData<Failure> = mutableState

    /** The car's last status, which the switches show. */
    val status = MutableLiveData<CANGetStatusReply>()

    /**
     * Turning blocking on expects CAR_BLOCK and turning it off expects CAR_UNBLOCK. Any other
     * result posts Offline, which the fragment treats as a blocking failure.
     */
    fun onBlockingCarChanged(isBlocked: Boolean) {
        mutableState.value = Failure.Idle
        mqttProcessor.blockCar(isBlocked) {
            onReply(it, if (isBlocked) CommandResult.CAR_BLOCK else CommandResult.CAR_UNBLOCK, Failure.Error.Offline)
        }
    }

    fun onClosingCarChanged(isEnabled: Boolean) {
        mutableState.value = Failure.Idle
        mqttProcessor.lockDoor(isEnabled) {
            onReply(it, if (isEnabled) CommandResult.DOOR_LOCK else CommandResult.DOOR_UNLOCK, Failure.Error.Timeout)
        }
    }

    fun refreshState() {
        mutableState.value = Failure.Idle

        // Idle is set at once and replaced by Loading when the car's status arrives.
        mqttProcessor.getStatus { result ->
            result.reply?.takeIf { it.isSuccess }?.let { status.value = it }
            // Loading is set whether or not the reply succeeded, so the progress bar hides even
            // when status keeps its previous value.
            mutableState.value = Failure.Loading
        }
    }

    fun onAutostartChanged(isEnabled: Boolean, duration: Int) {
        mutableState.value = Failure.Idle
        mqttProcessor.startEngine(isEnabled, duration) {
            onReply(it, if (isEnabled) CommandResult.ENGINE_STARTED else CommandResult.ENGINE_STOPPED, Failure.Error.Unknown)
        }
    }

    /** A reply other than the expected result posts the error whose switch the fragment reverts. */
    private fun onReply(result: MqttResult<*>, expected: CommandResult, failure: Failure.Error) {
        // For example, onClosingCarChanged(true) expects DOOR_LOCK, so a DOOR_UNLOCK reply is a
        // mismatch and posts Timeout.
        mutableState.value = if (result.commandResult == expected) Failure.Loading else failure
    }
}
