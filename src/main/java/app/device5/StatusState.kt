/*
 * Describes a status label plus visible and enabled flags: an error state, a loading placeholder,
 * or formatted text. The error state is hidden and enabled, the placeholder is visible and
 * disabled, and formatted text is neither visible nor enabled. The two fixed states use string
 * resources as labels.
 */
package app.device5

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible

sealed class StatusState(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val label: StringConvertible
) {

    object ErrorDuration : StatusState(
        false,
        true,
        label = OptionalText.StringId(R.string.error)
    )

    object PlaceholderDuration : StatusState(
        true,
        false,
        label = OptionalText.StringId(R.string.loading)
    )

    class FormattedDuration(
        private val text: StringConvertible
    ) : StatusState(
        false,
        false,
        label = text
    ) {

        /**
         * Compares only the text.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FormattedDuration) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode() = text.hashCode()

        override fun toString() = "Message(text=$text)"
    }
}
