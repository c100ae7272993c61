/*
 * Texts for the PIN verification screen, with its own title and description resources. The two
 * setup steps, by contrast, share one title.
 */
package app.security.pin

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

internal class PinVerificationScreenText : PinScreenText {

    override val title: OptionalText
        get() = OptionalText.StringId(R.string.app_security_pin_verify_screen_title)

    override val description: OptionalText
        get() = OptionalText.StringId(R.string.app_security_pin_verify_screen_description)
}
