/*
 * Lists the app's switchable features, each with the key providers look it up by and the text
 * shown for it. FeatureToggleManager turns every entry into a key-to-defaultValue pair for the
 * debug provider. Each key must therefore be unique, because a repeated key would leave only the
 * later default in that map.
 */
package com.alrorio.author.connect.core.feature_toggles

/**
 * The features the app can switch on or off. Title and explanation are shown in the feature
 * console; defaultValue applies while no provider has a value for the key.
 */
enum class ApplicationFeature(
    override val key: String,
    val title: String,
    val explanation: String,
    val defaultValue: Boolean = false
) : AnyFeature {
    /**
     * No entry passes defaultValue, so every default handed to the debug provider is false.
     */
    MULTIACCOUNT("multiaccount", "Multi-account", "Several cars and drivers per account"),
    HIDE_SUBSCRIPTION("hide_subscription", "Hide subscription", "Hides subscription payment screens"),
    SIM_USSD_ROOT_FEATURE("sim_ussd_root_feature", "SIM USSD", "USSD requests to the modem SIM card"),
    SERVER_LOCATOR_DEBUG_FEATURE("server_locator_debug_feature", "Server locator", "Uses the server locator in non-release builds"),
    UPDATE_FIRMWARE_FEATURE("update_firmware_feature", "Firmware update", "Modem firmware update from the app"),
    BLUETOOTH_ROOT_FEATURE("bluetooth_root_feature", "Bluetooth", "Bluetooth devices section"),
    BLUETOOTH_IGLA_PANIC_BUTTON_FEATURE("bluetooth_igla_panic_button_feature", "IGLA panic button", "Panic button setting for IGLA over Bluetooth"),
    AUTOSTART_LOW_TEMPERATURE("autostart_low_temperature", "Low temperature autostart", "Engine autostart on low temperature"),
    TRACKING_SMART_MODE("tracking_smart_mode", "Smart tracking", "Smart mode of the tracking screen"),
    MODEM_SIM_PHONE_NUMBER_FEATURE("modem_sim_phone_number_feature", "Modem SIM number", "Shows and edits the modem SIM phone number"),
    QUICK_COMMANDS_FEATURE("quick_commands_feature", "Quick commands", "Quick command shortcuts"),
    EVENTS_FILTERS_FEATURE("events_filters_feature", "Event filters", "Filters on the events screen"),
    IGLA_X_GSM_SETTINGS("igla_x_gsm_settings", "IGLA X GSM settings", "GSM settings of IGLA X devices"),
    IGLA_X_SOFT_START_OR_STANDARD_CONDITIONS("igla_x_soft_start_or_standard_conditions", "IGLA X soft start", "Soft start or standard conditions for IGLA X");
}
