/*
 * Declares reactive read and write access to five device parameters, each keyed by a device id.
 * Getters emit the current value and setters take a new one and emit an updated value; the
 * accelerometer pair uses an on/off flag and OutputState, the other four use Int.
 */
package app.device.params

import io.reactivex.Single
import alarm.protocol.OutputState

interface DeviceParamGateway {

    fun getAccelerometer(deviceId: String): Single<OutputState>

    fun getMotion(deviceId: String): Single<Int>

    fun getStrongPunch(deviceId: String): Single<Int>

    fun getTilt(deviceId: String): Single<Int>

    fun getWeakPunch(deviceId: String): Single<Int>

    fun setAccelerometer(deviceId: String, enable: Boolean): Single<OutputState>

    fun setMotion(deviceId: String, value: Int): Single<Int>

    fun setStrongPunch(deviceId: String, value: Int): Single<Int>

    fun setTilt(deviceId: String, value: Int): Single<Int>

    fun setWeakPunch(deviceId: String, value: Int): Single<Int>
}
