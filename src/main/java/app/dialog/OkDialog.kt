/*
 * Shows one title and one button from a custom layout, and when the button is clicked runs the
 * given action before closing.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R

class OkDialog(
    private val title: String,
    private val okButtonAction: () -> Unit
): DialogFragment() {

    /**
     * Used when the system recreates the fragment: the title is empty and the button only
     * dismisses.
     */
    constructor() : this("", {})

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = layoutInflater.inflate(R.layout.confirmation_dialog, null, false).apply {
            findViewById<AppCompatTextView>(R.id.confirmation_title).text = title
            // With ?., if the layout has no view with this id, no click handler is attached.
            findViewById<AppCompatButton>(R.id.confirmation_button)?.setOnClickListener(::onOkClicked)
        }
        return AlertDialog.Builder(requireContext(), R.style.ConfirmationDialogTheme)
            .setView(layout)
            .create()
    }

    private fun onOkClicked(view: View) {
        okButtonAction()
        dismiss()
    }
}
