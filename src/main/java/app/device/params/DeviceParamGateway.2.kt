package app.device.params

import alarm.protocol.OutputState
import io.reactivex.Single

/**
 * Each setter resolves to the value the device reports back after the write, not the value passed
 * in.
 */
internal interface DeviceParamGateway {
    fun getAccelerometer(deviceId: String): Single<OutputState>
    fun setAccelerometer(deviceId: String, enabled: Boolean): Single<OutputState>
    fun getMotion(deviceId: String): Single<Int>
    fun setMotion(deviceId: String, value: Int): Single<Int>
    fun getTilt(deviceId: String): Single<Int>
    fun setTilt(deviceId: String, value: Int): Single<Int>
    fun getWeakPunch(deviceId: String): Single<Int>
    fun setWeakPunch(deviceId: String, value: Int): Single<Int>
    fun getStrongPunch(deviceId: String): Single<Int>
    fun setStrongPunch(deviceId: String, value: Int): Single<Int>
}
