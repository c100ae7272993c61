/*
 * The title and description a PIN screen shows, as OptionalText values.
 */
package app.security.pin

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

interface PinScreenText {

    val title: OptionalText
    val description: OptionalText
}
