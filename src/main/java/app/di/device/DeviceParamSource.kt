/*
 * Declares the device parameter operations that BleDeviceParamSource and MqttDeviceParamSource
 * implement; each returns an RxJava Single carrying the decoded value or an error.
 */
package app.di.device

import alarm.protocol.OutputState
import io.reactivex.Single

interface DeviceParamSource {
    fun getRoamingBehavior(deviceId: String): Single<OutputState>
    fun setRoamingBehavior(value: Boolean, deviceId: String): Single<OutputState>
    fun getBeaconTimeout(deviceId: String): Single<Int>
    fun setBeaconTimeout(value: Int, deviceId: String): Single<Int>
    fun getTrackTimeout(deviceId: String): Single<Int>
    fun setTrackTimeout(value: Int, deviceId: String): Single<Int>
    fun getFlagParam(parameterName: String): Single<Boolean>
    fun setFlagParam(key: String, value: Boolean): Single<Unit>
}
