package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * Instances come from create(); the system recreates the dialog through the constructor.
 */
class InfoDialog : DialogFragment() {

    /**
     * The title is an OptionalText, resolved with the current context. The message and button text
     * are resource ids.
     */
    class InfoDialogParameters(
        val title: OptionalText,
        val message: Int,
        val positiveButtonText: Int,
        val onPositiveButtonAction: () -> Unit,
    )

    companion object InfoDialogFactory {

        fun create(dialogParameters: InfoDialogParameters): InfoDialog {
            return InfoDialog().apply {
                parameters = dialogParameters
            }
        }

        /** The factory itself, for callers that reach it as InfoDialog.factory. */
        val factory: InfoDialogFactory
            get() = this

        fun newInstance(dialogParameters: InfoDialogParameters): InfoDialog = create(dialogParameters)

        /**
         * The callback runs before dismiss. Cancel runs no callback and only closes the dialog.
         */
        private fun onPositiveClicked(
            parameters: InfoDialogParameters,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            parameters.onPositiveButtonAction()
            dialogInterface.dismiss()
        }

        private fun onCancelClicked(
            dialogInterface: DialogInterface,
            i: Int
        ) {
            dialogInterface.dismiss()
        }
    }

    private var parameters: InfoDialogParameters? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (parameters == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set by create(); a dialog without them has closed in onCreate.
        val params = requireNotNull(parameters)
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setTitle(params.title.getString(context))
            .setMessage(params.message)
            .setPositiveButton(params.positiveButtonText) { diag, i: Int ->
                onPositiveClicked(params, diag, i)
            }
            .setNegativeButton(R.string.cancel_btn) { diag, i ->
                onCancelClicked(diag, i)
            }
            .create()
    }

}
