/*
 * Shows an alert with a title, a message and two buttons, all built from resource ids, and runs
 * the caller's action for whichever button is pressed. create() stores the ConfirmDialogArguments
 * on a fresh instance before it is shown. onCreate then checks that they are there, and
 * onCreateDialog builds the alert from them. Both button handlers live in the companion and
 * receive the arguments explicitly. Each runs its action first and then dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R

class ConfirmDialog : DialogFragment() {

    companion object ConfirmDialogFactory {
        fun create(screenArgs: ConfirmDialogArguments): ConfirmDialog {
            return ConfirmDialog().apply {
                arguments = screenArgs
            }
        }

        private fun onPositiveClicked(
            args: ConfirmDialogArguments,
            dialogInterface: DialogInterface,
            which: Int
        ): Unit {
            args.positiveButtonAction()
            dialogInterface.dismiss()
        }

        private fun onNegativeClicked(
            args: ConfirmDialogArguments,
            dialogInterface: DialogInterface,
            which: Int
        ): Unit {
            args.negativeButtonAction()
            dialogInterface.dismiss()
        }
    }

    /**
     * All four Int fields are resource ids passed straight to the builder. The actions default to
     * doing nothing, so a button without one only closes the dialog.
     */
    class ConfirmDialogArguments(
        val title: Int,
        val message: Int,
        val positiveButtonText: Int,
        val positiveButtonAction: () -> Unit = {},
        val negativeButtonText: Int,
        val negativeButtonAction: () -> Unit = {},
    )

    /**
     * Held only in memory, so an instance the system recreates starts with null here.
     */
    private var arguments: ConfirmDialogArguments? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (arguments == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set by create(); a dialog without them has closed in onCreate.
        val args = requireNotNull(arguments)
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setTitle(args.title)
            .setMessage(args.message)
            .setPositiveButton(args.positiveButtonText) { dlgInterface: DialogInterface, i: Int ->
                onPositiveClicked(args, dlgInterface, i)
            }
            .setNegativeButton(args.negativeButtonText) { dlgInterface: DialogInterface, i: Int ->
                onNegativeClicked(args, dlgInterface, i)
            }.create()
    }

}
