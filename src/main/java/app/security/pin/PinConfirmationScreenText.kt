/*
 * Texts for the PIN confirmation step. The title is the same resource used on the setup screen,
 * and only the description differs.
 */
package app.security.pin

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

internal class PinConfirmationScreenText : PinScreenText {

    override val title: OptionalText
        get() = OptionalText.StringId(R.string.app_security_pin_set_up_screen_title)

    override val description: OptionalText
        get() = OptionalText.StringId(R.string.app_security_pin_repeat_screen_description)
}
