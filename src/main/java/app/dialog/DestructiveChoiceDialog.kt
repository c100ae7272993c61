package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import ui.dialog.withMultilineTitle

/**
 * The destructive action is wired to the negative button and cancel to the positive one. Which
 * side each appears on is left to the platform's button order and the DestructiveChoiceDialogTheme
 * style.
 */
class DestructiveChoiceDialog(
    private val message: OptionalText,
    private val approveActionText: OptionalText,
    private val cancelActionText: OptionalText,
    private val onApprove: () -> Unit
) : DialogFragment() {

    // The constructor takes the names the callers use; the body reads them under these.
    private val title: OptionalText get() = message
    private val destructiveButtonText: OptionalText get() = approveActionText
    private val cancelButtonText: OptionalText get() = cancelActionText
    private val onDestructiveAction: () -> Unit get() = onApprove

    /** The constructor the system recreates the dialog with. */
    constructor() : this(OptionalText.StringValue(""), OptionalText.StringValue(""), OptionalText.StringValue(""), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.DestructiveChoiceDialogTheme)
                .withMultilineTitle(title.getString(context))
                .setNegativeButton(destructiveButtonText.getString(context)) { dialog, _ ->
                    onDestructiveAction()
                    // Dismiss runs after the action, so dismiss still runs unless the action
                    // throws.
                    dialog.dismiss()
                }
                .setPositiveButton(cancelButtonText.getString(context)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
}
