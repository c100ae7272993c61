/*
 * Asks the user to confirm exiting and runs the stored action only on confirmation. create() sets
 * the action on a new instance. onCreateDialog builds the alert and routes each button to a
 * companion handler.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R

class ExitDialog : DialogFragment() {

    companion object ExitDialogFactory {
        /** The factory itself, for callers that write ExitDialog.factory.create(...). */
        val factory: ExitDialogFactory get() = this

        fun create(onConfirm: () -> Unit): ExitDialog {
            val exitDialog = ExitDialog()
            exitDialog.exitAction = onConfirm
            return exitDialog
        }

        /**
         * Runs the exit action before dismissing. The confirm option is wired to the negative
         * button slot and cancel to the positive one.
         */
        private fun onConfirmClicked(dialog: ExitDialog, dialogInterface: DialogInterface, i: Int) {
            dialog.exitAction()
            dialogInterface.dismiss()
        }

        private fun onCancelClicked(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Defaults to a no-op, so an instance not built by create(), such as one the system recreates,
     * only closes on confirm.
     */
    private var exitAction: () -> Unit = {}
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(getString(R.string.user_dial_exit_question))
                .setNegativeButton(getString(R.string.user_dial_exit_acc)) { diag, i: Int ->
                    onConfirmClicked(this, diag, i)
                }
                .setPositiveButton(getString(R.string.user_dial_exit_cancel)) { dlgInterface, i: Int ->
                    onCancelClicked(dlgInterface, i)
                }.show()
    }
}
