/*
 * System commands as consecutive 16-bit codes, from 0x1163 to 0x1167, one per action.
 */
package alarm.protocol

enum class SystemCommand(val code: Short) {
    ACTIVATE_IGNORE_BUTTON_MODE(0x1163.toShort()),
    CLEAR_IGNORE_BUTTONS_LIST(0x1164.toShort()),
    RESET_USER_SETTINGS(0x1165.toShort()),
    ACTIVATE_PANIC_BUTTON_LEARNING_MODE(0x1166.toShort()),
    USER_WARNING_BUTTON_LEARN(0x1167.toShort());
}
