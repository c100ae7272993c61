/*
 * Shows a bottom sheet with one cell per permission item from the arguments. Each cell lets the
 * user grant that item's permissions or run its action, and the sheet reports back whether all of
 * them are granted. Arguments must be set through newInstance, and injection must run in onAttach,
 * before the views are built. Cells get view ids 0..n-1, and onResume, allPermissionsGranted and
 * the permission request codes find them again by that id. Once every cell's button is disabled,
 * the view model watches the Bluetooth state, and its result dismisses the sheet, which calls
 * resultingAction.
 */
package app.permissions2

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import app.connect.dialog.ResultOptions as PermissionsBottomSheetDialogFragmentArguments
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.Delegates
import ui.permission.PermissionCellView

class PermissionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Filled by component.inject in onAttach; the view model delegate reads it only when viewModel
     * is first used.
     */
    lateinit var viewModelProvider: Map<Class<out ViewModel>, javax.inject.Provider<ViewModel>>

    private val viewModel: PermissionsViewModel by LazyViewModel(
        PermissionsViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    private val permissionsContainer: LinearLayoutCompat
        get() = requireView().findViewById(R.id.permissions_container)

    /**
     * Set only by newInstance; reading it before that throws IllegalStateException.
     */
    private var screenArguments: PermissionsBottomSheetDialogFragmentArguments by Delegates.notNull()

    /**
     * Holds positions 0..n-1 of the items; cellBackground compares against its first and last
     * entries.
     */
    private val cellIndices = mutableListOf<Int>()

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; requireNotNull throws if BluetoothActivity returns
        // no component view model.
        val component = requireNotNull(BluetoothActivity.getComponentViewModel())
        component.component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.bottom_sheet_dialod_fragmnet_permissions,
        container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = requireDialog() as BottomSheetDialog

        bindViews(view)
        addPermissionCells(view)

        // On show, the internal sheet view is stretched to screen height and set to expanded, so
        // it opens fully rather than peeking.
        dialog.setOnShowListener {
            val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                expandBottomSheet(bottomSheetInternal)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Dismiss and cancel both pass the current grant state to resultingAction.
        dialog.setOnDismissListener {
            screenArguments.resultingAction(allPermissionsGranted())
        }
        dialog.setOnCancelListener {
            screenArguments.resultingAction(allPermissionsGranted())
        }
    }

    override fun onResume() {
        super.onResume()
        var cellIndex = 0

        screenArguments.items.forEach { element ->
            val permissionStatus = element.getStatus()
            // Copied into a val so the async callback keeps this item's index; a captured var
            // would hold the count after the loop.
            val index = cellIndex
            permissionStatus.resolveAsync(requireContext()) {
                permissionsContainer.findViewById<PermissionCellView>(index)
                    .updateActivationButton(it.isGranted())
            }
            cellIndex += 1
        }

        // Checks the cells as they stand at this point; resolveAsync callbacks only update buttons
        // and do not repeat this check.
        connectIfAllGranted()
    }

    override fun onStop() {
        screenArguments.items.forEach { element ->
            element.getStatus().show(requireContext())
        }
        // State loss is allowed because onStop can run after the fragment's state was saved.
        dismissAllowingStateLoss()
        super.onStop()
    }

    private fun bindViews(view: View) {
        // The title view id comes from com.yandex.mapkit.R, not this app's R.
        view.findViewById<AppCompatTextView>(com.yandex.mapkit.R.id.title)
            .setText(screenArguments.titleResId)

        view.findViewById<AppCompatImageView>(R.id.close_button).setOnClickListener {
            dialog?.dismiss()
            screenArguments.resultingAction(allPermissionsGranted())
        }
        view.findViewById<AppCompatTextView>(R.id.description)
            .setText(screenArguments.descriptionResId)

        // The view model emits once Bluetooth is ready; dismissing here fires the dismiss
        // listener, which reports the result.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            dialog?.dismiss()
        }
    }

    private fun connectIfAllGranted() {
        if (allPermissionsGranted()) {
            viewModel.observeBluetoothState()
        }
    }

    // Each cell's view id is its position in the container.
    private fun allPermissionsGranted(): Boolean = screenArguments.items.foldIndexed(true) { index, buttonActive, _ ->
        if (buttonActive) {
            // A disabled button counts as granted; after the first cell that is not disabled,
            // later cells are not looked up, so [disabled, enabled, disabled] gives false.
            permissionsContainer.findViewById<PermissionCellView>(index).isButtonDisabled()
        } else false
    }

    private fun addPermissionCells(view: View) {
        val items = screenArguments.items
        // Filled before any cell is built because cellBackground needs the first and last indices.
        cellIndices.addAll(items.mapIndexed { index, _ -> index })

        var cellIndex = 0
        items.forEach { element ->
            val cell = PermissionCellView(requireContext()).apply {
                id = cellIndex
                setBackgroundResource(cellBackground(cellIndex))
                setAttributes(element)

                val index = cellIndex
                setOnActivateListener {
                    // If nothing is missing, or the item is not required, the item's
                    // activationAction runs instead of a request.
                    if (hasMissingPermissions(element.permissions, element.isRequired)) {
                        // The cell index is passed as the request code.
                        requestPermissions(element.permissions, index)
                    } else {
                        element.activationAction.invoke()
                    }
                }
            }
            val params = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only cells after the first get a top margin, from margin_minimum passed through
            // dpToPx2.
            if (cellIndex != 0) {
                params.topMargin = viewModel.dpToPx2(view.resources.getDimension(R.dimen.margin_minimum))
            }

            permissionsContainer.addView(cell, params)
            cellIndex += 1
        }
    }

    private fun hasMissingPermissions(
        permissions: Set<String>,
        isRequired: Boolean,
    ) = permissions.any {
        // Gives false for an empty set or when isRequired is false, whatever the grant state;
        // otherwise true if any permission is not granted.
        isRequired
            && ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions(permissions: Set<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(requireActivity(), permissions.toTypedArray(), requestCode)
    }

    // Stretches the sheet to the full screen height.
    private fun expandBottomSheet(view: View) {
        val layoutParams = view.layoutParams
        // Uses the whole display's height from system resources, not the window or parent size.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
        view.layoutParams = layoutParams
    }

    /**
     * The single-item case is checked first so that one cell gets all corners; with three items,
     * index 0 gets top corners, 2 bottom corners and 1 plain white.
     */
    private fun cellBackground(cellIndex: Int): Int = when {
        cellIndices.size == 1 -> R.drawable.permission_cell_background_with_corners
        cellIndex == cellIndices.first() -> R.drawable.permission_cell_background_with_top_corners
        cellIndex == cellIndices.last() -> R.drawable.permission_cell_background_with_bottom_corners
        else -> com.alrorio.author.connect.R.color.white
    }

    companion object {

        fun newInstance(arguments: PermissionsBottomSheetDialogFragmentArguments): PermissionsBottomSheet =
            PermissionsBottomSheet().apply {
                screenArguments = arguments
            }

        /**
         * The sheet that lists the given permission items; the name ArgumentsRequest uses.
         */
        fun permissionsContainerOf(arguments: PermissionsBottomSheetDialogFragmentArguments) = newInstance(arguments)
    }

}
