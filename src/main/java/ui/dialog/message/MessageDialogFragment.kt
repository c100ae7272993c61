package ui.dialog.message

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import ui.dialog2.AlertData

class MessageDialogFragment : DialogFragment() {

    /**
     * Set only through newInstance; without it the dialog closes in onCreate.
     */
    private var screenArgs: AlertData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (screenArgs == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireNotNull(screenArgs).run {
            AlertDialog
                .Builder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(title.getString(requireContext()))
                .setMessage(message.getString(requireContext()))
                .setPositiveButton(positiveButton.getString(requireContext()), ::dismissDialog)
                .setCancelable(false)
                .create()
        }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        fun newInstance(screenArgs: AlertData) =
            MessageDialogFragment().apply { this.screenArgs = screenArgs }
    }
}
