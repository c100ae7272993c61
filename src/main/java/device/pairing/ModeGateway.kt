/*
 * Reads and sets a device's pairing mode by device id, as Singles.
 */
package device.pairing

import io.reactivex.Single
import settings2.SmartRegType

interface ModeGateway {
    fun setPairingMode(deviceId: String, mode: SmartRegType): Single<SmartRegType>
    fun getPairingMode(deviceId: String): Single<SmartRegType>
}
