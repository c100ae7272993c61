/*
 * Sealed set of option states: Hidden, Selected, Unselected, or Data holding a value id and an
 * optional payload.
 */
package setting

sealed class SettingOption {

    object Hidden : SettingOption()

    object Selected : SettingOption()

    object Unselected : SettingOption()

    data class Data(
        val valueIdString: Int,
        val settingOption: Any? = null
    ) : SettingOption()
}
