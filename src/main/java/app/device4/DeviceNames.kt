/*
 * Interface mapping each DeviceType to a display name under a brand, where nameFor simply
 * delegates to getDisplayName.
 */
package app.device4

import bluetooth.DeviceType

interface DeviceNames {
    val brand: String
    fun getDisplayName(deviceType: DeviceType): String

    /** Same as getDisplayName. */
    fun nameFor(deviceType: DeviceType): String = getDisplayName(deviceType)
}
