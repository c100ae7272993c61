/*
 * Reads and writes a device's low-battery notification flag, each as a Single<Boolean>.
 */
package bluetooth.devices

import io.reactivex.Single

interface ConfigRepository2 {
    fun readLowBatteryNotification(deviceId: String): Single<Boolean>
    fun writeLowBatteryNotification(deviceId: String, enabled: Boolean): Single<Boolean>
}
