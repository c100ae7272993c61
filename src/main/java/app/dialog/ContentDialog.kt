/*
 * Shows a titled AlertDialog whose body is an empty FrameLayout that later receives a fragment.
 * create stores the arguments in memory only. onCreateDialog builds the dialog and remembers its
 * container. onStart then adds the content fragment into that container by its id. A dialog that
 * Android rebuilds without create has no arguments, so it has no title or content and closes from
 * onCreate.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * A dialog with a title whose body is a fragment (e.g. the SIM number editor). The fragment is
 * added as a child of this dialog, so it can reach the dialog through parentFragment.
 */
class ContentDialog : DialogFragment() {

    data class ContentDialogArguments(
        val dialogTitle: OptionalText,
        val dialogContent: () -> Fragment,
    )

    /**
     * Set only by create and never saved in the instance state, so it is null in any instance the
     * system recreates.
     */
    private var args: ContentDialogArguments? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content lambda cannot be kept across recreation; a recreated dialog closes itself.
        if (args == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same id is what onStart looks up, so the check there finds the content fragment once
        // it has been added.
        val container = FrameLayout(requireContext()).apply { id = R.id.content_dialog_container }
        val arguments = args
        return AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
            .setTitle(arguments?.dialogTitle?.getString(requireContext()))
            .setView(container)
            .create()
            .also { dialogContainer = container }
    }

    private var dialogContainer: View? = null

    override fun onStart() {
        super.onStart()
        val arguments = args ?: return
        // onStart runs again each time the dialog returns to the foreground; without this check a
        // second content fragment would be stacked on top of the first.
        if (childFragmentManager.findFragmentById(R.id.content_dialog_container) == null) {
            dialogContainer?.let {
                childFragmentManager.beginTransaction()
                    .add(it.id, arguments.dialogContent())
                    .commitNow()
            }
        }
    }

    companion object {
        fun create(arguments: ContentDialogArguments): ContentDialog =
            ContentDialog().also { it.args = arguments }
    }
}
