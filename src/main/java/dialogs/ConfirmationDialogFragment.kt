package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import model.NamedCounter

class ConfirmationDialogFragment : DialogFragment() {

    companion object {

        /**
         * The arguments are held in a plain field and not in a bundle, so they are lost if the
         * fragment is recreated.
         */
        fun newInstance(screenArgs: NamedCounter): ConfirmationDialogFragment =
            ConfirmationDialogFragment().apply {
                this.screenArgs = screenArgs
            }

    }

    private var screenArgs: NamedCounter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (screenArgs == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set by newInstance; a dialog recreated without it has closed in onCreate.
        val params = requireNotNull(screenArgs)
        return AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
            .apply {
                // The name is shown when present; otherwise the count is used as the message.
                params.name?.let {
                    setMessage(it)
                } ?: setMessage(params.count)
            }
            .setPositiveButton(android.R.string.ok, this::dismissDialog)
            .setCancelable(false)
            .create()
    }

    private fun dismissDialog(dialog: DialogInterface, position: Int) {
        dialog.dismiss()
    }

}
