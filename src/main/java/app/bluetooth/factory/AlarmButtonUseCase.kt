/*
 * Contract to read a device's ButtonSet and to request its status, yielding Unit.
 */
package app.bluetooth.factory

import alarm.protocol.ButtonSet
import io.reactivex.Single

interface AlarmButtonUseCase {
    fun getDeviceInfo(mac: String): Single<ButtonSet>
    fun getDeviceStatus(mac: String): Single<kotlin.Unit>

}
