package ui.phone

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.view.getColorCompat
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText
import app.ui.view.hideKeyboard
import text.TextWatcherAdapter

/**
 * Implements a modal dialog to input a phone number.
 */
class PhoneNumberInputDialog : DialogFragment() {

    /**
     * Arguments to show this dialog.
     *
     * @property titleRes The string resource to use as title.
     * @property phoneNumber Phone number to fill the text input.
     * @property positiveAction Lamda to execute when the dialog's "ok" button is pressed.
     */
    class DialogArgs(val titleRes: Int, val phoneNumber: String, val positiveAction: (String) -> Unit)

    /** Arguments to show this dialog. */
    private var args: DialogArgs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (args == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_phone_number_input, null, false)
        // Arguments live only in this instance field, not in the fragment arguments bundle; a
        // dialog recreated by the framework has none and closes in onCreate.
        val args = requireNotNull(this.args)

        val phoneNumberInput = view.findViewById<PhoneInputEditText>(R.id.phone_number_input)
        // Prefills the input; this value is also the baseline that keeps the "ok" color gray until
        // the user edits it.
        phoneNumberInput.setText(args.phoneNumber)

        val dialog = AlertDialog.Builder(activity, R.style.ConfirmPhoneNumberDialogTheme)
                .setTitle(args.titleRes)
                .setView(view)
                .setNegativeButton(R.string.cancel_btn) { _, _ ->
                    phoneNumberInput.hideKeyboard()
                    dismiss()
                }
                .setPositiveButton(R.string.event_but_ok) { _, _ ->
                    phoneNumberInput.hideKeyboard()
                    // Passes the value read from the input's phone property, which is also what
                    // the color check tests, not the raw text.
                    args.positiveAction(phoneNumberInput.phone)
                    dismiss()
                }
                .setOnDismissListener { phoneNumberInput.hideKeyboard() }
                .setOnCancelListener { phoneNumberInput.hideKeyboard() }
                .create()

        // Update "ok" button color depending if the phone number is filled in and changed.
        val watcher = TextWatcherAdapter()
        // The listener fires on text changes only, so the button keeps its default color until the
        // first edit.
        watcher.setOnTextChangedListener { _, _, _, _ ->
            val phone = phoneNumberInput.phone
            // The number counts as ready only when non-empty and different from the one passed in;
            // the button changes color but stays clickable.
            val isPhoneNumberValid = phone.isNotEmpty() && phone != args.phoneNumber
            val enabledButtonColorRes = R.color.colorPrimary
            val disabledButtonColorRes = R.color.gray_text
            val textColor = requireContext().getColorCompat(if (isPhoneNumberValid) enabledButtonColorRes else disabledButtonColorRes)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor)
        }
        phoneNumberInput.addTextChangedListener(watcher)

        return dialog
    }

    companion object {
        /**
         * Builds a new phone number input dialog.
         *
         * @param dialogArgs Arguments to set up the dialog.
         */
        fun newInstance(dialogArgs: DialogArgs): PhoneNumberInputDialog {
            val dialog = PhoneNumberInputDialog()
            dialog.args = dialogArgs
            return dialog
        }
    }
}
