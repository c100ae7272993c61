/*
 * Texts for the first step of setting up a PIN. Each getter builds a new StringId on every read,
 * so no state is held.
 */
package app.security.pin

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

internal class PinSetupScreenText : PinScreenText {

    override val title: OptionalText
        get() = OptionalText.StringId(R.string.app_security_pin_set_up_screen_title)

    override val description: OptionalText
        get() = OptionalText.StringId(R.string.app_security_pin_set_up_screen_description)
}
