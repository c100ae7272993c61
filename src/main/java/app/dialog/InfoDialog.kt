package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * The constructor is private, so instances come only from create().
 */
class InfoDialog private constructor() : DialogFragment() {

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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws IllegalArgumentException if parameters was never set through create().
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
