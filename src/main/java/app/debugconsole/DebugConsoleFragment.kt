/*
 * Shows a bottom-sheet debug console that lists the data source's feature toggles as switches,
 * lets the user pick an API environment, and reports its lifecycle to the caller through
 * args.onEvent. Dagger injection in onAttach supplies the factory, and the view model is then
 * built lazily from args.dataSource, so newInstance must set args before the view is created. When
 * the dialog is shown, the sheet is stretched to full screen height but opens collapsed to a 60dp
 * peek. Expanding and collapsing are reported as ConsoleReady and ConsoleOpened. Save marks the
 * changes as committed, so closing then reports the data source; Reset and Close leave it
 * uncommitted, so closing reports null.
 */
package app.debugconsole

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import app.di.fragment.FragmentComponentHolder
import app.dialog.SingleChoiceDialog
import app.state2.ConsoleState
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.AppEnvironment
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.device5.OptionState
import arguments.DebugConsoleArguments
import app.environment.EnvironmentViewModelFactory
import javax.inject.Inject
import kotlin.properties.Delegates

class DebugConsoleFragment: BottomSheetDialogFragment() {

    companion object {
        fun newInstance(screenArgs: DebugConsoleArguments) = DebugConsoleFragment().apply {
            this.args = screenArgs
        }
    }

    /**
     * Reading this before newInstance assigns it throws IllegalStateException, so the fragment
     * must be built through newInstance.
     */
    private var args: DebugConsoleArguments by Delegates.notNull()

    /**
     * Set by the inject call in onAttach; the lazy viewModel below relies on it being ready.
     */
    @Inject lateinit var viewModelFactory: EnvironmentViewModelFactory.EnvironmentAssistedFactory

    /**
     * Scoped to this fragment's ViewModelStore, so the same holder is returned on every access
     * while the fragment lives.
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this).get(FragmentComponentHolder::class.java)
    }

    /**
     * First touched in onViewCreated by buildOptionSwitches, which is after onAttach has injected
     * viewModelFactory.
     */
    private val viewModel: DebugConsoleViewModel by lazy {
        ViewModelProvider(this, viewModelFactory.create(args.dataSource))
            .get(DebugConsoleViewModel::class.java)
    }

    /**
     * Each getter looks the view up again on every call, and requireView throws outside the
     * onCreateView–onDestroyView window.
     */
    private val finderApiEnv: BaseTitleValueDisclosureView get() = requireView().findViewById(R.id.api_env_view)
    private val finderCloseButton: AppCompatImageButton get() = requireView().findViewById(R.id.close_button)
    private val finderContainer: LinearLayoutCompat get() = requireView().findViewById(R.id.linear_container)
    private val finderResetButton: AppCompatButton get() = requireView().findViewById(R.id.reset_button)
    private val finderSaveButton: AppCompatButton get() = requireView().findViewById(R.id.save_button)

    // region methods
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onAttach(context: Context) {
        // Injection runs first so that viewModelFactory is set before anything can reach
        // viewModel.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_debug_console, container, false)
    }

    /**
     * The console is dismissed whenever the fragment stops. State may already be saved at this
     * point, and a plain dismiss would throw IllegalStateException then.
     */
    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val displayMetrics = requireContext().resources.displayMetrics
        val deviceDensity = displayMetrics.density
        val sheetDialog = requireDialog() as BottomSheetDialog
        // The design_bottom_sheet view is looked up only once the dialog is shown. If it is not
        // found, none of the sizing or callbacks are applied.
        sheetDialog.setOnShowListener { _: DialogInterface ->
            val bottomSheet = sheetDialog
                .findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                sheetDialog
                    .behavior
                    .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                        // Only expanded and collapsed are reported; dragging, settling and hidden
                        // states are ignored.
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when (newState) {
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    args.onEvent(ConsoleState.ConsoleReady)
                                }
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    args.onEvent(ConsoleState.ConsoleOpened)
                                }
                            }
                        }
                    })
                expandSheet(bottomSheet)

                // For example, a density of 2.75 gives (60 * 2.75).toInt() = 165 px of visible
                // sheet.
                val collapsedHeightPx = (60 * deviceDensity).toInt()
                sheetDialog.behavior.peekHeight = collapsedHeightPx
                sheetDialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        sheetDialog.setOnCancelListener {
            // Cancel and dismiss both report ConsoleClosed. The payload is the data source only
            // after Save has called commitPending, and null otherwise.
            args.onEvent(ConsoleState.ConsoleClosed(viewModel.getActiveDataSource()))
        }
        sheetDialog.setOnDismissListener {
            args.onEvent(ConsoleState.ConsoleClosed(viewModel.getActiveDataSource()))
            // This listener replaces DialogFragment's own, which removes the fragment once its
            // dialog is gone.
            onDismiss(it)
        }

        buildOptionSwitches()
        setupViewModelObserving()
    }
    // endregion

    // region private methods
    private fun buildOptionSwitches() {
        // The margin of 10 is raw pixels, not dp. The same params object is reused for every
        // switch added below.
        val layoutParams = LinearLayoutCompat
            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = 10 }
        // The list index ties each switch to its toggle, so setOptionEnabled relies on
        // getSwitchItems keeping the same order.
        viewModel.getSwitchItems().forEachIndexed { index, item ->
            val option = CellOptionSwitch(requireContext())
            option.setOptionName(item.name)
            if (item.isEnabled) {
                option.setState(OptionState.ON)
            } else {
                option.setState(OptionState.OFF)
            }
            // Flipping a switch changes the toggle item at once. Save only decides whether the
            // data source is reported on close.
            option.setSwitchListener { _, isEnabled ->
                viewModel.setOptionEnabled(index, isEnabled)
            }
            finderContainer.addView(option, layoutParams)
        }

        finderApiEnv.setOnClickListener { viewModel.requestEnvironmentPick() }
        // Reset reports ConsoleError, clears the pending flag and dismisses. The dismiss listener
        // then sends ConsoleClosed with null.
        finderResetButton.setOnClickListener {
            finderContainer.isClickable = false
            args.onEvent(ConsoleState.ConsoleError)
            viewModel.cancelPending()
            requireDialog().dismiss()
        }
        // commitPending runs before dismiss, so the dismiss listener already sees the committed
        // state and reports the data source.
        finderSaveButton.setOnClickListener {
            finderContainer.isClickable = false
            viewModel.commitPending()
            requireDialog().dismiss()
        }
        // Close leaves the pending flag as it is, which is false unless Save ran earlier.
        finderCloseButton.setOnClickListener {
            requireDialog().dismiss()
        }
    }

    /**
     * Height comes from the system display metrics, meaning the full screen height rather than
     * this window's size.
     */
    private fun expandSheet(view: View) {
        val params = view.layoutParams
        params.height = Resources.getSystem().displayMetrics.heightPixels
        view.layoutParams = params
    }

    /**
     * The user's choice is passed as an index straight to viewModel.selectEnvironment, which
     * ignores indexes outside the enum.
     */
    private fun showEnvPicker(envs: Array<AppEnvironment.ApiEnv>, selectedIndex: Int) {
        SingleChoiceDialog.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = "Сетевое окружение",
                selectedIndex = selectedIndex,
                itemNames = envs.map { it.name }.toTypedArray(),
                onSelected = viewModel::selectEnvironment
            )
        ).show(childFragmentManager, null)
    }

    private fun setupViewModelObserving() {
        viewModel.apply {
            // Fires with the initial value taken from appEnvironment.api and again after each
            // selection.
            getSelectedApiEnv().observe(this@DebugConsoleFragment) {
                finderApiEnv.subtitle = it.name
            }
            getNavigationEvent().observe(this@DebugConsoleFragment) {
                when (it) {
                    is DebugConsoleViewModel.NavigationEvent.ShowEnvPickerEvent -> {
                        showEnvPicker(it.envValues, it.selectedIndex)
                    }
                }
            }
        }
    }
    // endregion
}
