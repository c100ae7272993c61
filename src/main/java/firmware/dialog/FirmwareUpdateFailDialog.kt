/*
 * Shows a non-cancelable firmware-update failure dialog with three buttons. Repeat calls onRepeat,
 * SMS calls onUpdateWithSms, and cancel calls nothing; each button then dismisses the dialog. The
 * callbacks come only through newInstance, and onCreate relies on that to close a recreated copy.
 */
package firmware.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import firmware.actions.FirmwareUpdateActions

class FirmwareUpdateFailDialog : DialogFragment() {

    /**
     * Held only in this instance and never saved to a Bundle, so it is null whenever the system
     * rebuilds the fragment.
     */
    private var actions: FirmwareUpdateActions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (actions == null) {
            // With showsDialog false, DialogFragment does not call onCreateDialog, so the
            // requireNotNull there is never reached for a recreated copy.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val actions = requireNotNull(actions)
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
        val dialogRootView =
            layoutInflater.inflate(R.layout.dialog_fragment_fail_firmware_updating, null, false).apply {
                findViewById<AppCompatTextView>(R.id.repeat_button).setOnClickListener {
                    actions.onRepeat()
                    dismiss()
                }
                findViewById<AppCompatTextView>(R.id.update_with_sms_button).setOnClickListener {
                    actions.onUpdateWithSms()
                    dismiss()
                }
                findViewById<AppCompatTextView>(R.id.cancel_button).setOnClickListener {
                    dismiss()
                }
            }
        // With setCancelable(false), the back key and outside touches leave the dialog open, so it
        // closes only through one of the three buttons.
        return dialogBuilder.setView(dialogRootView).setCancelable(false).create()
    }

    internal companion object {
        /**
         * Stores the actions in a field rather than in the arguments, which ties them to this one
         * instance.
         */
        fun newInstance(screenArgs: FirmwareUpdateActions) = FirmwareUpdateFailDialog().also {
            it.actions = screenArgs
        }
    }
}
