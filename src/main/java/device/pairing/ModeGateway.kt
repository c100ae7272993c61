package device.pairing

import jj.u_2
import settings2.SmartRegType

/**
 * Reads and writes the pairing mode of one device by its id.
 */
interface ModeGateway {
    fun setPairingMode(deviceId: String, mode: SmartRegType): u_2<SmartRegType>
    fun getPairingMode(deviceId: String): u_2<SmartRegType>
}
