/*
 * Base settings screen for autostart, with the view model supplied by a subclass. onViewCreated
 * sets hours and minutes for the duration cell, then sets up the toolbar, listeners and observers,
 * in that order. Taps open a time picker, a single-choice list or a slider dialog, and each of
 * these writes its result back through the view model. Each cell's refresh listener reloads only
 * that setting. LiveData observers push the view model's states into the matching cells.
 */
package torlafen

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.databinding.AutostartIglaXSettingsBinding
import app.dialog.SingleChoiceDialog
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.customviews.DigitsView
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import ui.dialog.setCancelButton
import ui.dialog.setSliderDialog

abstract class AutostartFragment : BindingFragment<AutostartIglaXSettingsBinding>() {
    /**
     * Every read and write on this screen goes through this view model.
     */
    protected abstract val viewModel: BaseAutostartViewModel

    private fun setupToolbar() {
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        with(requireContext() as AppCompatActivity) {
            setSupportActionBar(binding.toolbarView.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(
                this@AutostartFragment.getString(R.string.autostart_settings_screen_title)
            )
        }
    }

    private fun showDurationPicker() {
        with(
            MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .let {
                    // the duration is kept in seconds
                    val currentSeconds = viewModel.getAutostartDuration().toInt()
                    // The let block returns the builder from setMinute, so the chain goes on. For
                    // example, 5400 seconds gives hour 1 and minute 30, and any leftover seconds
                    // are dropped.
                    it.setHour(currentSeconds / 60 / 60)
                    it.setMinute(currentSeconds / 60 % 60)
                }
                .setTitleText(R.string.autostart_duration_time_setting_cell_title)
                .build()
        ) {
            addOnPositiveButtonClickListener {
                // Hour 1 and minute 30 give (60 + 30) * 60 = 5400, so the seconds part is always
                // zero.
                val selectedSeconds = (hour * 60 + minute) * 60
                viewModel.setAutostartDuration(selectedSeconds.toLong())
            }
            show(childFragmentManager, null)
        }
    }

    private fun showCompletionPicker() {
        // The order of items follows endingModes, so a position in this list lines up with the
        // same position in endingModes.
        val items = viewModel.endingModes.map { state ->
            state.getString(context)
        }
        // The selected index comes from matching the cell's current subtitle against the item
        // names. indexOf gives -1 when nothing matches, such as before the ending mode has loaded.
        SingleChoiceDialog.factory.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(R.string.autostart_completion_type_setting_cell_title),
                selectedIndex = items.indexOf(
                    binding.autostartEndingModeSetting.subtitle.text
                ),
                itemNames = items.toTypedArray(),
                onSelected = { viewModel.selectEndingMode(it) }
            )
        ).show(childFragmentManager, null)
    }

    private fun showVoltageDialog() {
        // The builder passes through setSliderDialog and then setCancelButton before create()
        // builds the dialog.
        setCancelButton(
            setSliderDialog(
                AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                    .setTitle(R.string.engine_start_voltage_allowance_setting_cell_title),
                voltateSetter = viewModel.voltageSetter,
                onSetVoltage = {
                    viewModel.setVoltage(it)
                }
            )
        ).create().show()
    }

    private fun setupListeners() {
        with(binding) {
            // Back navigation is passed to the view model rather than handled by the fragment.
            toolbarView.toolbar.setNavigationOnClickListener {
                viewModel.navigateToBack()
            }
            engineStartVoltageSetting.setOnClickListener {
                showVoltageDialog()
            }
            // Each cell's refresh reloads only its own setting, while the toolbar reload button
            // calls reload instead.
            engineStartVoltageSetting.setRefreshListener {
                viewModel.loadVoltage()
            }
            autostartDurationSetting.setOnClickListener {
                showDurationPicker()
            }
            autostartDurationSetting.setRefreshListener {
                viewModel.loadTimeState()
            }
            // The switch writes through to the view model at once, and the observed outputState
            // later updates the cell.
            autostartControlByKeySetting.setSwitchListener { _, selected ->
                viewModel.setOutput(selected)
            }
            autostartControlByKeySetting.setRefreshListener {
                viewModel.loadOutputState()
            }
            autostartEndingModeSetting.setOnClickListener {
                showCompletionPicker()
            }
            autostartEndingModeSetting.setRefreshListener {
                viewModel.loadEndingMode()
            }
            toolbarView.reloadButton.setOnClickListener {
                viewModel.reload()
            }
        }
    }

    private fun setupViewModelObserving() {
        // While refreshEnabled is true, reloading is allowed.
        viewModel.refreshEnabled.observe(viewLifecycleOwner) {
            binding.toolbarView.reloadButton.isEnabled = it
        }
        viewModel.voltageState.observe(viewLifecycleOwner) {
            binding.engineStartVoltageSetting.bindState(it)
        }
        viewModel.timeState.observe(viewLifecycleOwner) {
            binding.autostartDurationSetting.setState(it)
        }
        viewModel.outputState.observe(viewLifecycleOwner) {
            binding.autostartControlByKeySetting.setState(it)
        }
        viewModel.endingModeState.observe(viewLifecycleOwner) {
            binding.autostartEndingModeSetting.bindState(it)
        }
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AutostartIglaXSettingsBinding {
        // attachToParent is false because the fragment machinery attaches the returned view
        // itself.
        return AutostartIglaXSettingsBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Only hours and minutes are shown, matching what the duration picker can set.
        binding.autostartDurationSetting.displayedTimeUnits = (
            setOf(
                DigitsView.TimeUnit.HOURS, DigitsView.TimeUnit.MINUTES
            )
        )
        // These steps run after super.onViewCreated, and observers come last, so states arriving
        // later find the cells already set up.
        setupToolbar()
        setupListeners()
        setupViewModelObserving()
    }
}
