package dialog

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import confirmdialog.ConfirmDialogArgs

/**
 * A confirmation with an icon: the positive button runs onPositiveButtonPress, the other one
 * only closes the dialog.
 */
data class ConfirmationDialogArgs(
    val title: OptionalText,
    @DrawableRes val icon: Int? = null,
    val subtitle: OptionalText? = null,
    val positiveButtonText: OptionalText,
    val negativeButtonText: OptionalText = OptionalText.StringId(R.string.cancel_btn),
    val onPositiveButtonPress: () -> Unit,
) {
    /**
     * The same question in the form ResetSettingsDialog reads.
     */
    fun toConfirmDialogArgs() = ConfirmDialogArgs(
        title = title,
        iconRes = icon,
        description = subtitle,
        dismissText = negativeButtonText,
        confirmText = positiveButtonText,
        onConfirm = onPositiveButtonPress,
    )
}
