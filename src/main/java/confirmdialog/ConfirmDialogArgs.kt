package confirmdialog

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import dialogs.ConfirmationDialogArgs

/**
 * A confirmation for ResetSettingsDialog: the confirm button runs [onConfirm], the dismiss button
 * runs [onDismiss] (by default it just closes the dialog).
 */
data class ConfirmDialogArgs(
    override val title: OptionalText,
    @DrawableRes val iconRes: Int? = null,
    val description: OptionalText? = null,
    val dismissText: OptionalText,
    val confirmText: OptionalText,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit = {},
) : ConfirmationDialogArgs {
    override val message: OptionalText? get() = description
    override val icon: Int? get() = iconRes
    // ResetSettingsDialog runs onPositiveClick from its optional button and onNegativeClick from
    // the one always shown, so confirm goes on the optional one and dismiss on the other.
    override val hasNegativeButton: Boolean get() = true
    override val negativeButtonText: OptionalText get() = confirmText
    override val positiveButtonText: OptionalText get() = dismissText
    override val onPositiveClick: () -> Unit get() = onConfirm
    override val onNegativeClick: () -> Unit get() = onDismiss
}
