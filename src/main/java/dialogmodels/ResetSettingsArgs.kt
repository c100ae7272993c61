package dialogmodels

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import dialogs.ConfirmationDialogArgs

/**
 * Arguments of resetsettings.ResetSettingsDialog given as a title ([content]), an icon, a
 * [description] and two buttons: [positiveText] is always shown and just closes the dialog, while
 * [neutralText] (shown when set) runs [neutralCallback] and then closes it.
 */
data class ResetSettingsArgs(
    val content: OptionalText,
    @DrawableRes override val icon: Int? = null,
    val description: OptionalText? = null,
    val isCancelable: Boolean = true,
    val positiveText: OptionalText,
    val neutralText: OptionalText? = null,
    val neutralCallback: () -> Unit = {},
    val positiveCallback: () -> Unit = {}
) : ConfirmationDialogArgs {
    override val title: OptionalText get() = content
    override val message: OptionalText? get() = description
    // ResetSettingsDialog's always-shown button runs onNegativeClick and its optional one runs
    // onPositiveClick, so the neutral action goes on the optional button.
    override val hasNegativeButton: Boolean get() = neutralText != null
    override val negativeButtonText: OptionalText get() = neutralText ?: OptionalText.StringValue("")
    override val positiveButtonText: OptionalText get() = positiveText
    override val onPositiveClick: () -> Unit get() = neutralCallback
    override val onNegativeClick: () -> Unit get() = positiveCallback
}
