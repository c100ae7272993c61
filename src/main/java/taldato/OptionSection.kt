package taldato

/**
 * Option groups; the declaration order is the display order when a device shows every section.
 */
enum class OptionSection {
    PANIC_BUTTON_OPTIONS,
    IGNORED_BUTTONS_OPTIONS,
    ALTERNATIVE_BUTTON_OPTIONS,

    QUARIZO_OPTIONS,

    USER_SETTINGS_OPTIONS,
}
