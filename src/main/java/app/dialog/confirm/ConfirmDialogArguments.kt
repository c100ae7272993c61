package app.dialog.confirm

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import confirmdialog.ConfirmDialogArgs

/**
 * A yes/no question: title, optional description, the confirming button's text and action, and
 * the dismissing button's text and action.
 */
data class ConfirmDialogArguments(
    val titleResId: OptionalText,
    val descriptionResId: OptionalText? = null,
    val positiveButtonText: OptionalText = OptionalText.StringId(R.string.ok),
    val negativeButtonText: OptionalText = OptionalText.StringId(R.string.cancel_btn),
    val onPositiveClick: () -> Unit,
    val onNegativeClick: () -> Unit = {},
) {
    /**
     * The same question in the form ResetSettingsDialog reads.
     */
    fun toConfirmDialogArgs() = ConfirmDialogArgs(
        title = titleResId,
        description = descriptionResId,
        dismissText = negativeButtonText,
        confirmText = positiveButtonText,
        onConfirm = onPositiveClick,
        onDismiss = onNegativeClick,
    )
}
