package ui.dialog2

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * Title, message and positive button text for one alert dialog.
 */
class AlertData(
    val title: OptionalText,
    val message: OptionalText,
    val positiveButtonText: OptionalText
) {
    /** The text of the positive button, as the dialog reads it. */
    val positiveButton: OptionalText
        get() = positiveButtonText
}
