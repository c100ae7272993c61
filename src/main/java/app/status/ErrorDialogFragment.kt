/*
 * Alert dialog that shows a device title and an error message, both read from its arguments. Its
 * cancel button dismisses it, and its refresh button calls back to the parent fragment. The
 * callback is looked up on every dialog creation and held weakly.
 */
package app.status

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import java.lang.ref.WeakReference

class ErrorDialogFragment : DialogFragment() {
    private var callback: WeakReference<Callback>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the parent fragment does not implement Callback, refresh does nothing.
        if (parentFragment is Callback) {
            callback = WeakReference(parentFragment as Callback)
        }

        val title = requireArguments().getString("device")
        // "error" holds a string resource id; getString throws if it is not a valid one.
        val message = getString(requireArguments().getInt("error"))
        return AlertDialog.Builder(context, R.style.AppDialogTheme)
            .setTitle(title)
            .setPositiveButton(android.R.string.cancel, this::onCancelClicked)
            .setNegativeButton(getString(R.string.refresh), this::onRetryClicked)
            .setMessage(message)
            .create()
    }

    private fun onCancelClicked(dialog: DialogInterface, id: Int) = dismiss()
    private fun onRetryClicked(dialog: DialogInterface, id: Int) = callback?.get()?.onRetry()

    interface Callback {
        fun onRetry()
    }

    companion object Factory {
        fun newInstance(deviceTitle: String, error: Int): ErrorDialogFragment {
            return ErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("device", deviceTitle)
                    putInt("error", error)
                }
            }
        }
    }
}
