/*
 * Maps each PinScreenType to its texts. The when has no else branch, so a new enum value will not
 * compile until a branch is added here.
 */
package app.security.pin

internal class PinScreenTextFactory {

    fun create(type: PinScreenType): PinScreenText =
        when (type) {
            PinScreenType.PIN_CODE_SETUP -> PinSetupScreenText()
            PinScreenType.PIN_CODE_SETUP_CONFIRMATION -> PinConfirmationScreenText()
            PinScreenType.PIN_VERIFICATION -> PinVerificationScreenText()
        }
}
