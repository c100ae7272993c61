package app.bluetooth.factory

import jj.u_2
import settings2.SmartRegType

/**
 * Reads and writes the SmartRegType pairing mode of the device with deviceId.
 */
interface DeviceStateRepository {

    fun getPairingMode(deviceId: String): u_2<SmartRegType>
    fun setPairingMode(deviceId: String, state: SmartRegType): u_2<SmartRegType>
}
