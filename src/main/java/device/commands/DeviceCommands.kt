package device.commands

import alarm.protocol.LearnStatus.LearnState
import io.reactivex.Single

/**
 * Every command targets a device by MAC address and reports success or failure through Single rather
 * than returning synchronously.
 */
interface DeviceCommands {

    fun startQuarizoPairing(mac: String): Single<Unit>
    fun activateIgnoredButtons(mac: String): Single<Unit>
    fun resetSettings(mac: String): Single<Unit>
    fun activateAlarmButton(mac: String): Single<Unit>
    fun writeOutsideIndicationButtonState(mac: String): Single<Unit>
    fun activateOutsideButtonLearning(mac: String): Single<Unit>
    fun activateRadioUpdate(mac: String): Single<Unit>
    /**
     * The only command here whose result carries data, the learn state read from the device.
     */
    fun readOutsideIndicationButtonState(mac: String): Single<LearnState>
    fun activatePanicButtonLearning(mac: String): Single<Unit>
    fun clearIgnoredButtons(mac: String): Single<Unit>

}
