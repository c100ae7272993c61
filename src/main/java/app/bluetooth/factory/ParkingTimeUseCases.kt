/*
 * Declares reading and writing a device config by MAC, where the write takes a millisecond value
 * and both return a DigitsState.
 */
package app.bluetooth.factory

import io.reactivex.Single
import app.device5.DigitsState

interface ParkingTimeUseCases {

    fun readDeviceConfig(mac: String): Single<DigitsState>
    fun writeDeviceConfig(mac: String, millis: Long): Single<DigitsState>
}
