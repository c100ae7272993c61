/*
 * Shows a confirmation dialog that the user cannot cancel, built from ConfirmationDialogArgs that
 * only the companion factories attach to a new instance. onCreate closes any instance that lacks
 * those args. onCreateDialog inflates a custom layout and fills in the title, the optional
 * message, the optional icon and the optional negative button from them. It wires the buttons to
 * helpers that dismiss the dialog and run a click callback from the args.
 */
package resetsettings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import dialogs.ConfirmationDialogArgs
import app.ui.view.ViewUtils

class ResetSettingsDialog : DialogFragment() {

    /**
     * Set only through newInstance and never written to the arguments Bundle, so a fragment
     * recreated by the system has it null and closes.
     */
    private var args: ConfirmationDialogArgs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (args == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set by newInstance; a dialog recreated without it has closed in onCreate.
        val args = requireNotNull(args)

        val builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
        // Inflated without a parent; the AlertDialog takes the view through setView below.
        val view = layoutInflater.inflate(R.layout.reset_settings_confirmation_dialog, null, false)

        val title = view.findViewById<AppCompatTextView>(R.id.title)
        val message = view.findViewById<AppCompatTextView>(R.id.message)

        val positiveButton = view.findViewById<AppCompatTextView>(R.id.positive_button)
        val negativeButton = view.findViewById<AppCompatTextView>(R.id.negative_button)
        title.text = args.title.getString(requireContext())

        val messageRes = args.message
        // With no message, the message view is hidden rather than left showing empty text.
        if (messageRes != null) {
            message.text = messageRes.getString(requireContext())
        } else {
            ViewUtils.setVisible(message, false)
        }

        // With no icon, the layout's own image stays; the safe call also skips a layout that has
        // no dialog_icon.
        args.icon?.toInt()?.let {
            view.findViewById<AppCompatImageView>(R.id.dialog_icon)?.setImageResource(it)
        }

        // Without a negative button, that view is hidden and only the positive button remains.
        if (args.hasNegativeButton) {
            negativeButton.text = args.negativeButtonText.getString(context)
            negativeButton.setOnClickListener {
                onConfirmClicked(args, this, it)
            }
        } else {
            ViewUtils.setVisible(negativeButton, false)
        }

        positiveButton.text = args.positiveButtonText.getString(context)
        positiveButton.setOnClickListener {
            onCancelClicked(this, args, it)
        }
        // Being non-cancelable, the dialog ignores back presses and touches outside it, so only
        // the buttons close it.
        return builder
            .setView(view)
            .setCancelable(false)
            .create()
    }

    companion object {
        /**
         * Converts the other argument types to ConfirmationDialogArgs and passes them to the
         * storing newInstance.
         */
        fun create(arguments: app.dialog.confirm.ConfirmDialogArguments): ResetSettingsDialog =
            newInstance(arguments.toConfirmDialogArgs())

        fun newInstance(dialogArgs: dialog.ConfirmationDialogArgs): ResetSettingsDialog =
            newInstance(dialogArgs.toConfirmDialogArgs())

        fun newInstance(screenArgs: ConfirmationDialogArgs): ResetSettingsDialog {
            return ResetSettingsDialog().also { it.args = screenArgs }
        }

        /**
         * Runs the positive callback first and then dismisses, so the callback runs while the
         * fragment is still attached.
         */
        private fun onConfirmClicked(
            args: ConfirmationDialogArgs,
            dialog: DialogFragment,
            view: View
        ) {
            args.onPositiveClick.invoke()
            dialog.dismiss()
        }

        /**
         * Dismisses first and then runs the negative callback.
         */
        private fun onCancelClicked(
            dialog: DialogFragment,
            args: ConfirmationDialogArgs,
            view: View
        ) {
            dialog.dismiss()
            args.onNegativeClick.invoke()
        }
    }
}
