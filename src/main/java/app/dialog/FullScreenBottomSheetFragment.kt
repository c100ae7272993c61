/*
 * Shows a bottom sheet dialog that stretches to the full display height and hosts a child fragment
 * built from ScreenArgs, with a title and a close button. Arguments arrive only through create(),
 * which stores them in a field. onCreateView inflates the container. onViewCreated arranges sizing
 * and expansion for when the dialog shows, then fills the title and content. onResume wires the
 * close button, and the sheet dismisses itself whenever it stops.
 */
package app.dialog

import android.app.Dialog
import android.content.res.Resources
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

class FullScreenBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set only by create(); while null, the title and child fragment are left empty.
     */
    private var args: ScreenArgs? = null

    override fun getTheme(): Int {
        return R.style.AdaptiveBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = requireDialog() as BottomSheetDialog

        // Sizing and expansion run when the dialog is shown; if the design_bottom_sheet view is
        // not found, the sheet keeps its default height and state.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)

                // The height is set before expanding so the expanded sheet covers the whole
                // display.
                setFullHeight(it)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Runs after the view exists because showContent puts the child fragment into
        // fragment_container inside it.
        updateTitle()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
                R.layout.full_screen_bottom_sheet_dialog_fragment_container,
                container, false
        )

        return rootView
    }

    override fun onResume() {
        super.onResume()
        setupCloseButton()
    }

    override fun onStop() {
        // Dismissing while stopped, when state may already be saved, needs the state-loss variant
        // to avoid an exception.
        dismissAllowingStateLoss()
        super.onStop()
    }

    private fun updateTitle() {
        args?.let { getTitleView().text = it.title.getString(context) }
        showContent()
    }

    private fun showContent() {
        args?.let { screenArgs ->
            // The created fragment receives a callback that dismisses this sheet
            val fragment = screenArgs.fragmentCreator.invoke(::dismiss)
            // The simple class name serves as both the fragment tag and the back-stack entry name.
            val fragmentName = fragment::class.java.simpleName

            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, fragmentName)
                    .addToBackStack(fragmentName)
                    .commit()
        }
    }

    private fun setupCloseButton() {
        getCloseButton().setOnClickListener { view -> onCloseClicked(this, view) }
    }

    private fun setFullHeight(view: View) {
        val layoutParams = view.layoutParams

        layoutParams.height = getFullscreenHeight()

        view.layoutParams = layoutParams
    }

    private fun getFullscreenHeight(): Int {
        // Full height of the device display in pixels from system resources, not the height of the
        // hosting window.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    private fun getCloseButton(): AppCompatImageButton {
        return requireView().findViewById(R.id.close_button)
    }

    private fun getTitleView(): AppCompatTextView {
        return requireView().findViewById(R.id.title)
    }

    class ScreenArgs(
            val title: OptionalText,
            val fragmentCreator: (() -> Unit) -> Fragment
    )

    companion object FullScreenBottomSheetFactory {

        fun create(screenArgs: ScreenArgs): FullScreenBottomSheetFragment {
            val bottomSheet = FullScreenBottomSheetFragment()
            bottomSheet.setArgs(screenArgs)

            return bottomSheet
        }

        private fun FullScreenBottomSheetFragment.setArgs(args: ScreenArgs) {
            this.args = args
        }

        private fun onCloseClicked(fragment: FullScreenBottomSheetFragment, view: View) {
            fragment.dismiss()
        }

    }

}
