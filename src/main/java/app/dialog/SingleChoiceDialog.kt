package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R

/**
 * create() builds this dialog and always sets properties; the system recreates it through the
 * constructor.
 */
class SingleChoiceDialog : DialogFragment() {

    class SingleChoiceDialogArguments(
        val title: String,
        val selectedIndex: Int,
        val itemNames: Array<String>,
        val onSelected: (Int) -> Unit
    )

    /** The same arguments under the names the profile screen uses. */
    class Arguments(
        val title: String,
        val checkedItem: Int,
        val choices: Array<String>,
        val onSelect: (Int) -> Unit
    )

    /** The same arguments under the names the safety options screen uses. */
    class Params(
        val title: String,
        val checkedItem: Int,
        val items: Array<String>,
        val onCheckedItem: (Int) -> Unit
    )

    companion object SingleChoiceDialogFactory {
        fun newInstance(params: Params): SingleChoiceDialog = create(
            SingleChoiceDialogArguments(params.title, params.checkedItem, params.items, params.onCheckedItem)
        )

        /** The factory itself, for callers that write SingleChoiceDialog.factory.create(...). */
        val factory: SingleChoiceDialogFactory get() = this

        fun create(arguments: Arguments): SingleChoiceDialog = create(
            SingleChoiceDialogArguments(arguments.title, arguments.checkedItem, arguments.choices, arguments.onSelect)
        )


        /**
         * The arguments go into a lateinit field; a dialog recreated without them closes in
         * onCreate.
         */
        fun create(fragmentArguments: SingleChoiceDialogArguments): SingleChoiceDialog {
            val singleChoiceDialog = SingleChoiceDialog()
            singleChoiceDialog.properties = fragmentArguments
            return singleChoiceDialog
        }

        /**
         * The callback fires on the first tap, before dismiss, and there is no confirm button.
         * Tapping the already checked item still reports its index.
         */
        private fun onItemSelected(
            args: SingleChoiceDialogArguments,
            dialog: SingleChoiceDialog,
            dialogInterface: DialogInterface,
            selectedIndex: Int
        ) {
            args.onSelected(selectedIndex)
            dialog.dismiss()
        }

    }

    private lateinit var properties: SingleChoiceDialogArguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (!::properties.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    /**
     * selectedIndex is handed straight to setSingleChoiceItems. With -1, the list opens with no
     * item checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = properties
        return AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
            .setTitle(args.title)
            .setSingleChoiceItems(args.itemNames, args.selectedIndex) { dialogInterface, index: Int ->
                onItemSelected(args, this, dialogInterface, index)
            }.create()
    }

}
