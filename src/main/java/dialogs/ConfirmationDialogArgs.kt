package dialogs

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * What resetsettings.ResetSettingsDialog shows: a title, an optional message and icon, and up to
 * two buttons. The button that is always shown (positive_button) dismisses the dialog and then
 * runs onNegativeClick; the optional one (negative_button, shown when hasNegativeButton) runs
 * onPositiveClick and then dismisses. Screens pass their own argument classes implementing this.
 */
interface ConfirmationDialogArgs {
    val title: OptionalText
    val message: OptionalText?
    val icon: Int?
    val hasNegativeButton: Boolean
    val negativeButtonText: OptionalText
    val positiveButtonText: OptionalText
    val onPositiveClick: () -> Unit
    val onNegativeClick: () -> Unit
}
