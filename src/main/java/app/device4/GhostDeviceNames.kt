/*
 * Gives Ghost-branded display names. Three device types get their own Ghost labels, and every
 * other type reuses the IglaDeviceNames label. Every result comes back uppercased.
 */
package app.device4

import bluetooth.DeviceType

class GhostDeviceNames : DeviceNames {
    override val brand: String
        get() = "Ghost".uppercase()

    override fun getDisplayName(deviceType: DeviceType): String {
        val name: String
        when (deviceType) {
            DeviceType.DEVICE_IGLA_PRO2, DeviceType.DEVICE_IGLA2_ALARM -> name = "Ghost Pro"
            DeviceType.DEVICE_IGLA2 -> name = "Ghost-II"
            DeviceType.DEVICE_IGLA2_SLAVE, DeviceType.DEVICE_KLB2_PRO, DeviceType.DEVICE_AUTOSTART, DeviceType.DEVICE_KLB2, DeviceType.IGLA_X, DeviceType.UGONA_NET, DeviceType.IGLA_SILVER, DeviceType.IGLA_SILVER_PRO, DeviceType.UNKNOWN -> name =
                IglaDeviceNames().getDisplayName(deviceType)
        }
        // Uppercasing also covers the labels borrowed from IglaDeviceNames, which that class has
        // already uppercased, so DEVICE_KLB2 still yields KLB2.
        return name.uppercase()
    }
}
