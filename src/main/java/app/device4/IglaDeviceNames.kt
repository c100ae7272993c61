/*
 * Gives Igla-branded display names. An exhaustive when assigns each DeviceType one fixed label,
 * and the label is then uppercased.
 */
package app.device4

import bluetooth.DeviceType

class IglaDeviceNames: DeviceNames {
    override val brand: String
        get() = "IGLA"

    override fun getDisplayName(deviceType: DeviceType): String {
        val name = when (deviceType) {
            DeviceType.DEVICE_IGLA_PRO2 -> "Igla2 Pro"
            DeviceType.DEVICE_IGLA2_ALARM -> "Igla Alarm"
            DeviceType.DEVICE_KLB2_PRO -> "KLB2 PRO"
            DeviceType.DEVICE_IGLA2_SLAVE -> "Igla2 Slave"
            DeviceType.DEVICE_AUTOSTART -> "Autostart"
            DeviceType.IGLA_X -> "IGLA X"
            DeviceType.UGONA_NET -> "ugona.net"
            DeviceType.IGLA_SILVER -> "IGLA SILVER/SE"
            DeviceType.IGLA_SILVER_PRO -> "IGLA SILVER/SE PRO"
            DeviceType.DEVICE_KLB2 -> "KLB2"
            DeviceType.DEVICE_IGLA2 -> "Igla2"
            DeviceType.UNKNOWN -> "Unknown"
        }
        // Uppercasing evens out the mixed-case labels above, so DEVICE_IGLA_PRO2 gives IGLA2 PRO
        // and UGONA_NET gives UGONA.NET.
        return name.uppercase()
    }
}
