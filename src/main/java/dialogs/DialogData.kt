package dialogs

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * Texts and the positive action of a two-button warning dialog; the negative button only closes it.
 */
class DialogData(
    val title: OptionalText,
    val message: OptionalText,
    val positiveButtonTitle: OptionalText,
    val onPositiveButtonClick: () -> Unit,
    val negativeButtonTitle: OptionalText = OptionalText.StringId(android.R.string.cancel),
)
