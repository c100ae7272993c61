/*
 * Shows an error message with a retry-style button and a cancel-style button, each running a
 * caller-supplied action before closing. create() writes the Arguments into a non-null delegate on
 * a new instance. That delegate throws if read before it is set, so create() must run before the
 * dialog builds. onCreateDialog reads the arguments and hands them, with the DialogInterface, to
 * the companion's handlers.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import kotlin.properties.Delegates

class ErrorDialog : DialogFragment() {

    /**
     * Only description and the two actions are required; the button labels default to the retry
     * and cancel string resources.
     */
    data class Arguments(
        val description: Int,
        val positiveButtonText: Int = R.string.retry,
        val negativeButtonText: Int = R.string.cancel_btn,
        val positiveAction: () -> Unit,
        val negativeAction: () -> Unit
    )

    companion object ErrorDialogFactory {
        fun create(screenArgs: Arguments): ErrorDialog {
            val instance = ErrorDialog()
            instance.args = screenArgs
            return instance
        }

        private fun onNegativeClicked(
            args: Arguments,
            dialogInterface: DialogInterface,
            i: Int
        ): Unit {
            args.negativeAction()
            dialogInterface.dismiss()
        }

        private fun onPositiveClicked(
            args: Arguments,
            dialogInterface: DialogInterface,
            i: Int
        ): Unit {
            // The action runs before dismiss, so it executes while the dialog is still showing.
            args.positiveAction()
            dialogInterface.dismiss()
        }
    }

    /**
     * Not saved with the fragment's state; reading it before create() has set it throws
     * IllegalStateException.
     */
    private var args: Arguments by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setMessage(args.description)
            .setPositiveButton(args.positiveButtonText) { dialogInterface: DialogInterface, i: Int ->
                onPositiveClicked(args, dialogInterface, i)
            }
            .setNegativeButton(args.negativeButtonText) { dialogInterface: DialogInterface, i: Int ->
                onNegativeClicked(args, dialogInterface, i)
            }
            .create()
    }
}
