package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R

/**
 * Alert dialog that shows one message and a single OK button.
 */
class InfoDialog2 : DialogFragment() {

    /**
     * Set by create() and kept in the saved state, so a recreated dialog shows it again. An empty
     * string shows an empty message.
     */
    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(MESSAGE_KEY)?.let { message = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(MESSAGE_KEY, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog
            .Builder(requireContext(), R.style.CustomDialogTheme)
            .setMessage(message)
            .setPositiveButton(R.string.ok_btn, ::dismissOnOk)
            .create()
    }

    companion object MessageDialogFactory {
        private const val MESSAGE_KEY = "message"

        /** The factory itself, for callers that write InfoDialog2.factory.create(...). */
        val factory: MessageDialogFactory get() = this

        /** Same as [create]: a dialog that shows [message]. */
        fun newInstance(message: String): InfoDialog2 = create(message)

        fun create(message: String): InfoDialog2 {
            return InfoDialog2().apply {
                this.setMessage(message)
            }
        }

        private fun InfoDialog2.setMessage(message: String) {
            this.message = message
        }

        /**
         * Matches DialogInterface.OnClickListener; which is ignored.
         */
        private fun dismissOnOk(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }
}
