/*
 * Builds the car-list page address for a device type and app language by putting a device code and
 * a language path segment into a fixed template.
 */
package alarm.protocol

import bluetooth.DeviceType
import language.AppLanguage

class CarListUrlBuilder(
    private val deviceType: DeviceType,
    private val currentLanguage: AppLanguage,
) {

    fun getUrl(): String {
        return buildUrl()
    }

    /**
     * The device code comes before the language path; for example, IGLA_X with French gives the
     * segments 71/2/4.
     */
    private fun buildUrl(): String {
        return "https://service.vendor.example/html/getCarsByDevice/$deviceCode/$languagePath" +
                "?API_KEY=YOUR_API_KEY "
    }


    /**
     * This when has no else branch, so it must cover every DeviceType value, and a new device type
     * needs a branch here before the code compiles.
     */
    private val deviceCode: String
        get() = when (
            deviceType
        ) {
            DeviceType.DEVICE_IGLA2,
            DeviceType.UGONA_NET,
            DeviceType.UNKNOWN,
            -> "38"

            DeviceType.IGLA_SILVER -> "67"
            DeviceType.DEVICE_IGLA_PRO2  -> "55"
            DeviceType.IGLA_SILVER_PRO -> "68"
            DeviceType.DEVICE_IGLA2_SLAVE -> "48"
            DeviceType.DEVICE_IGLA2_ALARM -> "70"
            DeviceType.DEVICE_KLB2  -> "23"
            DeviceType.DEVICE_KLB2_PRO -> "45"
            DeviceType.DEVICE_AUTOSTART  -> "26"
            DeviceType.IGLA_X -> "71"
        }


    /**
     * Only the locale's language code is used, so regional variants share a path, and any unlisted
     * language, such as "de", falls back to the English "2/2".
     */
    private val languagePath: String
        get() = when (
            currentLanguage.locale.language
        ) {
            "ru" -> "1/1"
            "en" -> "2/2"
            "es" -> "2/3"
            "fr" -> "2/4"
            "it" -> "2/5"
            "pt" -> "2/6"
            else -> "2/2"
        }
}
