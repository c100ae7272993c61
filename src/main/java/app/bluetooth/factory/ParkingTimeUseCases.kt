package app.bluetooth.factory

import jj.u_2
import app.device5.DigitsState

/**
 * Both calls yield a DigitsState; the write takes its value as a Long in millis.
 */
interface ParkingTimeUseCases {

    fun readDeviceConfig(mac: String): u_2<DigitsState>
    fun writeDeviceConfig(mac: String, millis: Long): u_2<DigitsState>
}
