/*
 * Maps a device type to its ordered list of option sections, and each section to its ordered
 * option items. Both when expressions cover every case with no else branch, so a new DeviceType or
 * OptionSection will not compile until it is handled here.
 */
package taldato

import bluetooth.DeviceType

internal class DeviceOptionsMapper(private val deviceType: DeviceType) {

    fun sectionsForDevice(): Array<OptionSection> {
        // For example, DEVICE_KLB2 gets QUARIZO_OPTIONS then USER_SETTINGS_OPTIONS, so its panic,
        // ignored-button and alternative-button items never appear.
        return when (deviceType) {
            DeviceType.DEVICE_KLB2,
            DeviceType.DEVICE_KLB2_PRO,
            -> arrayOf(OptionSection.QUARIZO_OPTIONS, OptionSection.USER_SETTINGS_OPTIONS)

            DeviceType.IGLA_X -> arrayOf(
                OptionSection.QUARIZO_OPTIONS,
                OptionSection.USER_SETTINGS_OPTIONS,
            )

            DeviceType.DEVICE_IGLA2,
            DeviceType.DEVICE_IGLA_PRO2,
            DeviceType.DEVICE_IGLA2_SLAVE,
            DeviceType.DEVICE_IGLA2_ALARM,
            DeviceType.UGONA_NET,
            DeviceType.IGLA_SILVER,
            DeviceType.IGLA_SILVER_PRO,
            -> OptionSection.entries.toTypedArray()

            DeviceType.DEVICE_AUTOSTART -> arrayOf(OptionSection.USER_SETTINGS_OPTIONS)
            // No sections at all, so the screen builds no cells.
            DeviceType.UNKNOWN -> emptyArray()
        }
    }

    fun optionsForSection(section: OptionSection): Array<OptionItem> {
        // Each OptionItem appears in exactly one section here, which keeps the fragment's
        // one-cell-per-item map unambiguous.
        return when (section) {
            OptionSection.PANIC_BUTTON_OPTIONS -> arrayOf(
                OptionItem.PANIC_BUTTON_LEARNING_MODE,
                OptionItem.PANIC_BUTTON_RESET,
            )

            OptionSection.IGNORED_BUTTONS_OPTIONS -> arrayOf(
                OptionItem.IGNORE_BUTTON_MODE,
                OptionItem.IGNORE_BUTTONS_CLEAR,
            )

            OptionSection.ALTERNATIVE_BUTTON_OPTIONS -> arrayOf(
                OptionItem.OUTSIDE_INDICATION_BUTTON_ACTIONS,
                OptionItem.OUTSIDE_INDICATION_BUTTON_STATUS,
            )

            OptionSection.QUARIZO_OPTIONS -> arrayOf(
                OptionItem.QUARIZO_REGISTRATION_MODE,
                OptionItem.RADIO_UPDATE_MODE,
            )

            OptionSection.USER_SETTINGS_OPTIONS -> arrayOf(
                OptionItem.USER_SETTINGS_RESET,
            )
        }
    }
}
