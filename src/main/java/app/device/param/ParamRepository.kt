/*
 * Declares reading and writing of four device parameters by device id, with one getter and one
 * setter per parameter, each returning an RxJava Single. Each setter's Single carries the same
 * type as its getter.
 */
package app.device.param

import alarm.protocol.OutputState
import alarm.protocol.StopMode
import io.reactivex.Single

interface ParamRepository {
    fun getAutostartEndingMode(deviceId: String): Single<StopMode>

    fun setAutostartDuration(duration: Long, deviceId: String): Single<Long>
    fun setAutostartControlByKey(enabled: Boolean, deviceId: String): Single<OutputState>
    fun setEngineStartVoltage(voltage: Double, deviceId: String): Single<Double>

    fun getEngineStartVoltage(deviceId: String): Single<Double>
    fun setAutostartEndingMode(mode: StopMode, deviceId: String): Single<StopMode>

    fun getAutostartControlByKey(deviceId: String): Single<OutputState>
    fun getAutostartDuration(deviceId: String): Single<Long>
}
