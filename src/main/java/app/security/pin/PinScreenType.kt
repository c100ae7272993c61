/*
 * The three PIN screens; PinScreenTextFactory chooses their texts by this value.
 */
package app.security.pin

enum class PinScreenType {
    PIN_CODE_SETUP,
    PIN_CODE_SETUP_CONFIRMATION,
    PIN_VERIFICATION
}
