/*
 * Shows an alert dialog with one trimming text field, prefilled and configured from an
 * InputDialogArgs that newInstance stores on the fragment. onCreateDialog inflates the layout,
 * applies the current value, input type and optional length cap, and wires the buttons and dismiss
 * and cancel listeners to private companion handlers that each hide the keyboard. A text watcher
 * recolours the OK button as the user types. OK passes the formatted text to args.onSave and then
 * dismisses.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace
import app.ui.view.getColorCompat
import text.TextWatcherAdapter
import app.ui.view.ViewUtils

class InputDialogFragment : DialogFragment() {
    /**
     * Held only in memory, not in the arguments Bundle; onCreateDialog requires it to be non-null.
     */
    private var args: InputDialogArgs? = null

    class InputDialogArgs(
        val title: OptionalText? = null,
        val hint: OptionalText? = null,
        val currentValue: String,
        val inputType: Int,
        val maxLength: Int? = null,
        val onSave: (String) -> Unit
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val dialogView: View =
            inflater.inflate(R.layout.dialog_with_text_input, null, false)
        /**
         * Throws IllegalArgumentException when the fragment was not built through newInstance or
         * create.
         */
        val args: InputDialogArgs = requireNotNull(this.args)
        val input: TextInputWithTrimSpace =
            dialogView.findViewById<TextInputWithTrimSpace>(R.id.input_text_field)
        input.setText(args.currentValue)
        input.setInputType(args.inputType)
        /**
         * Without maxLength the field keeps its layout's own filters; otherwise they are replaced
         * by one length cap, so maxLength 20 stops input at 20 characters.
         */
        args.maxLength?.let {
            input.setFilters(arrayOf(InputFilter.LengthFilter(it)))
        }
        /**
         * A missing title or hint becomes an empty string, so the dialog still builds.
         */
        val title: String =
            args.title?.getString(context) ?: ""
        val hint: String =
            args.hint?.getString(context) ?: ""

        /**
         * The handlers receive the input and this fragment explicitly because they live in the
         * companion object, which has no fragment instance.
         */
        val dialog =
            AlertDialog
                .Builder(activity, R.style.ConfirmPhoneNumberDialogTheme)
                .setTitle(title)
                .setMessage(hint)
                .setView(dialogView)
                .setNegativeButton(
                    R.string.cancel_btn,
                ) { di: DialogInterface, i: Int -> onNegativeClick(input, this, di, i) }
                .setPositiveButton(
                    R.string.event_but_ok,
                ) { di: DialogInterface, i: Int -> onPositiveClick(input, args, this, di, i) }
                .setOnDismissListener { di: DialogInterface ->
                    onDismiss(
                        input,
                        di
                    )
                }
                .setOnCancelListener { di: DialogInterface ->
                    onCancel(
                        input,
                        di
                    )
                }
                .create()

        val watcher = TextWatcherAdapter()
        /**
         * The listener ignores the reported change and re-reads the formatted text, so it compares
         * the same value that OK would save.
         */
        watcher.setOnTextChangedListener { text,start,before,count ->
            val text:String = input.getFormattedText()
            dialog
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(
                    requireContext()
                        .getColorCompat(
                            if ((text.isEmpty() || text == args.currentValue))
                                R.color.gray_text
                            else
                                R.color.colorPrimary
                        )
                )
        }

        input.addTextChangedListener(watcher)
        return dialog
    }


    companion object InputDialogFactory {
        fun newInstance(dialogArgs: InputDialogArgs): InputDialogFragment {
            val dialog: InputDialogFragment = InputDialogFragment()
            dialog.args = dialogArgs
            // Keeps this instance, and with it the args field, across configuration changes.
            dialog.retainInstance = true
            return dialog
        }

        /** The factory itself, for callers that reach it as InputDialogFragment.factory. */
        val factory: InputDialogFactory
            get() = this

        /** Same as newInstance. */
        fun create(dialogArgs: InputDialogArgs): InputDialogFragment = newInstance(dialogArgs)

        private fun onNegativeClick(
            input: TextInputWithTrimSpace,
            dialog: InputDialogFragment,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            ViewUtils.hideKeyboard(input)
            dialog.dismiss()
        }

        private fun onPositiveClick(
            input: TextInputWithTrimSpace,
            args: InputDialogArgs,
            dialog: InputDialogFragment,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            // onSave receives getFormattedText(), not the raw field text.
            ViewUtils.hideKeyboard(input)
            args.onSave(
                input.getFormattedText()
            )
            dialog.dismiss()
        }

        /**
         * Dismiss and cancel also hide the keyboard, so closing by back press or an outside tap
         * leaves no keyboard open.
         */
        private fun onDismiss(input: TextInputWithTrimSpace, dialogInterface: DialogInterface?) {
            ViewUtils.hideKeyboard(input)
        }

        private fun onCancel(input: TextInputWithTrimSpace, dialogInterface: DialogInterface?) {
            ViewUtils.hideKeyboard(input)
        }
    }
}
