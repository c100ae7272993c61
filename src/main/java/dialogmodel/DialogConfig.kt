package dialogmodel

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import dialogs.ConfirmationDialogArgs

/**
 * A confirmation for ResetSettingsDialog: the OK button runs [onOkClick], the cancel button just
 * closes the dialog. The message is shown only when [dialogHasMessage] is set.
 */
data class DialogConfig(
    val dialogTitle: OptionalText,
    @DrawableRes val dialogIconDrawableRes: Int?,
    val dialogMessage: OptionalText?,
    val dialogHasMessage: Boolean,
    val cancelTitle: OptionalText,
    val okTitle: OptionalText,
    val onOkClick: () -> Unit,
    val onCancelClick: () -> Unit = {},
) : ConfirmationDialogArgs {
    override val title: OptionalText get() = dialogTitle
    override val message: OptionalText? get() = if (dialogHasMessage) dialogMessage else null
    override val icon: Int? get() = dialogIconDrawableRes
    // ResetSettingsDialog runs onPositiveClick from its optional button and onNegativeClick from
    // the one always shown, so OK goes on the optional one and cancel on the other.
    override val hasNegativeButton: Boolean get() = true
    override val negativeButtonText: OptionalText get() = okTitle
    override val positiveButtonText: OptionalText get() = cancelTitle
    override val onPositiveClick: () -> Unit get() = onOkClick
    override val onNegativeClick: () -> Unit get() = onCancelClick
}
