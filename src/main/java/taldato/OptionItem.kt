package taldato

/**
 * Every option cell the extra options screen can show, listed in groups by the section each
 * belongs to.
 */
internal enum class OptionItem {
    PANIC_BUTTON_LEARNING_MODE,
    PANIC_BUTTON_RESET,

    IGNORE_BUTTON_MODE,
    IGNORE_BUTTONS_CLEAR,

    OUTSIDE_INDICATION_BUTTON_ACTIONS,
    OUTSIDE_INDICATION_BUTTON_STATUS,

    QUARIZO_REGISTRATION_MODE,
    RADIO_UPDATE_MODE,

    USER_SETTINGS_RESET,
}
