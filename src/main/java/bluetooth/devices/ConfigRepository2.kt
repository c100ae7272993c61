package bluetooth.devices

import jj.u_2

/**
 * Reads and writes a device's low-battery notification flag, keyed by device id.
 */
interface ConfigRepository2 {
    fun readLowBatteryNotification(deviceId: String): u_2<Boolean>
    fun writeLowBatteryNotification(deviceId: String, enabled: Boolean): u_2<Boolean>
}
