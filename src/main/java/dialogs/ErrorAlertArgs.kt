package dialogs

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * An error alert for ResetSettingsDialog: the primary button is the action the user can take
 * (for example retry), the secondary one leaves the alert the other way.
 */
data class ErrorAlertArgs(
    override val title: OptionalText,
    @DrawableRes val imageRes: Int,
    val body: OptionalText,
    val isCancelable: Boolean,
    val primaryButton: OptionalText,
    val primaryClickListener: () -> Unit,
    val secondaryButton: OptionalText,
    val secondaryClickListener: () -> Unit
) : ConfirmationDialogArgs {
    override val message: OptionalText? get() = body
    override val icon: Int? get() = imageRes
    override val hasNegativeButton: Boolean get() = true
    override val negativeButtonText: OptionalText get() = primaryButton
    override val positiveButtonText: OptionalText get() = secondaryButton
    override val onPositiveClick: () -> Unit get() = primaryClickListener
    override val onNegativeClick: () -> Unit get() = secondaryClickListener
}
