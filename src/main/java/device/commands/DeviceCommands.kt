package device.commands

import alarm.protocol.LearnStatus.LearnState
import jj.u_2

/**
 * Every command targets a device by MAC address and reports success or failure through u_2 rather
 * than returning synchronously.
 */
interface DeviceCommands {

    fun startQuarizoPairing(mac: String): u_2<Unit>
    fun activateIgnoredButtons(mac: String): u_2<Unit>
    fun resetSettings(mac: String): u_2<Unit>
    fun activateAlarmButton(mac: String): u_2<Unit>
    fun writeOutsideIndicationButtonState(mac: String): u_2<Unit>
    fun activateOutsideButtonLearning(mac: String): u_2<Unit>
    fun activateRadioUpdate(mac: String): u_2<Unit>
    /**
     * The only command here whose result carries data, the learn state read from the device.
     */
    fun readOutsideIndicationButtonState(mac: String): u_2<LearnState>
    fun activatePanicButtonLearning(mac: String): u_2<Unit>
    fun clearIgnoredButtons(mac: String): u_2<Unit>

}
