package app.bluetooth.factory

import alarm.protocol.ButtonSet
import jj.u_2

/**
 * Queries for the button set and the status of the device at mac.
 */
interface AlarmButtonUseCase {
    fun getDeviceInfo(mac: String): u_2<ButtonSet>
    fun getDeviceStatus(mac: String): u_2<mk.u_2>

}
