/*
 * Hosts a child fragment inside a bottom sheet that opens fully expanded, with a title and a close
 * button. newInstance stores a SheetArgs. Once the view exists, onViewCreated installs the
 * expand-on-show listener, and bindTitle sets the title and then places the child built by
 * fragmentCreator into the container. The close button is bound on each resume, and the sheet
 * dismisses itself whenever the fragment stops.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SheetDialogFragment : BottomSheetDialogFragment() {

    private var args: SheetArgs? = null

    /**
     * Looked up on every access; throws when no view has been created yet.
     */
    private val titleView: AppCompatTextView
        get() = requireNotNull(view?.findViewById<AppCompatTextView>(com.yandex.mapkit.R.id.title))

    private val closeButton: AppCompatImageButton
        get() = requireNotNull(view?.findViewById<AppCompatImageButton>(R.id.close_button))

    /**
     * Sets the title only when args exist, but always goes on to showContent, which returns early
     * without args.
     */
    private fun bindTitle() {
        args?.let {
            titleView.text = it.title.getString(
                context
            )
        }
        showContent()
    }

    private fun showContent(): Int? {
        val args: SheetArgs = this.args ?: return null
        // The child gets this sheet's dismiss as its close callback, so it can close the whole
        // sheet.
        val fragment : Fragment = args.fragmentCreator(this::dismiss)
        // The simple class name serves as both the fragment tag and the back-stack entry name.
        val name : String? = fragment.javaClass.simpleName
        // Returns the commit's back-stack identifier, or null when there are no args.
        return childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                fragment,name
            )
            .addToBackStack(name)
            .commit()
    }

    private fun bindCloseButton() {
        // Runs on every resume; each new listener replaces the previous one.
        closeButton.setOnClickListener { onCloseClicked(this, it) }
    }

    override fun getTheme(): Int {
        return R.style.AdaptiveBottomSheetDialogTheme
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ):
            Dialog = BottomSheetDialog(
        requireContext(), theme
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater
        .inflate(
            R.layout.bottom_sheet_dialod_fragmnet_container,
            container,
            false
        )

    override fun onResume() {
        super.onResume()
        bindCloseButton()
    }

    /**
     * Any stop, such as the app going to the background, closes the sheet; allowing state loss
     * avoids an exception when state is already saved.
     */
    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        val dialog: BottomSheetDialog = requireDialog() as BottomSheetDialog
        dialog.setOnShowListener { di : DialogInterface ->  onShowDialog(dialog,di)}
        bindTitle()
    }

    class SheetArgs(
        val title: OptionalText,
        val fragmentCreator: (() -> Unit) -> Fragment
    )

    companion object SheetFactory {
        /** The factory by name, for callers that write SheetDialogFragment.factory.create(args). */
        val factory: SheetFactory get() = this

        fun create(screenArgs: SheetArgs): SheetDialogFragment = newInstance(screenArgs)

        fun newInstance(screenArgs: SheetArgs): SheetDialogFragment {
            val fragment:SheetDialogFragment =  SheetDialogFragment()
            fragment.args = screenArgs
            return fragment
        }

        private fun onShowDialog(dialog: BottomSheetDialog, dialogInterface: DialogInterface?) {
            val bottomSheet: View? = dialog.findViewById(
                R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                // Forces the expanded state, so the sheet opens at full height instead of its
                // collapsed peek height.
                BottomSheetBehavior.from<View?>(
                    bottomSheet
                ).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        private fun onCloseClicked(dialog: SheetDialogFragment, view: View?) {
            dialog.dismiss()
        }
    }
}
