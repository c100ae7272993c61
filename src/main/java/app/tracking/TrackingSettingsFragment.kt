/*
 * Drives a tracking settings screen, reading the binding at every step, so it must not run before
 * the view is inflated. On view creation it formats the off-duration row and hides the
 * global-tracking and smart-mode rows unless the view model flags them. It then sets up the
 * toolbar, connects each row's click, switch and refresh listeners to view model calls, and
 * subscribes each row to a view model LiveData. User edits go from widget to listener to view
 * model, and new values come back through the observers, which push state into the matching row.
 */
package app.tracking

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.customviews.DigitsView
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import app.device5.DigitsState
import app.device5.OptionState
import app.device5.StatusState
import app.databinding.TrackingIglaXSettingsBinding
import app.di.device.IgnOnCoordinateUpdatePeriodSliderParams
import app.ui.view.ViewUtils
import ui.dialog.setCancelButton
import ui.dialog.setSliderDialog

abstract class TrackingSettingsFragment : BindingFragment<TrackingIglaXSettingsBinding>() {

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = TrackingIglaXSettingsBinding.inflate(inflater, container, false)

    /**
     * Supplied by the concrete subclass; every listener and observer in this class reads this
     * property directly.
     */
    protected abstract val viewModel: TrackingViewModel

    /** The view model of the screen, as subclasses provide it. */
    protected open fun provideViewModel(): TrackingViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only hours and minutes are shown, matching the time picker opened from this row, which
        // has no seconds field.
        binding.coordinateUpdateTimeOffDuration.setDisplayedTimeUnits(
            setOf(
                DigitsView.TimeUnit.HOURS,
                DigitsView.TimeUnit.MINUTES
            )
        )

        binding.roamingCellOption.setDescriptions(
            getString(R.string.device_roaming_on_cell_description),
            getString(R.string.device_roaming_off_cell_description),
        )

        // The same isSupported flag also gates this row's listeners and its observer below, so
        // visibility, wiring and updates stay in step.
        ViewUtils.setVisible(binding.globalTrackingSwitch, viewModel.isSupported)

        ViewUtils.setVisible(binding.trackingSmartModeSwitch, viewModel.isSmartModeEnabled)

        setupToolbar()
        setupListeners()
        setupViewModelObserving()
    }

    private fun setupToolbar() {
        // The cast requires the host context to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        val host = requireContext() as AppCompatActivity
        host.setSupportActionBar(binding.toolbarLayout.toolbar)
        host.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        host.supportActionBar?.setTitle(getString(R.string.tracking_settings_screen_title))
    }

    private fun setupListeners() = with(binding) {
        toolbarLayout.toolbar.setNavigationOnClickListener { viewModel.navigateToBack() }
        toolbarLayout.actionButton.setOnClickListener { viewModel.refresh() }

        // Each row pairs a refresh listener, which asks the view model to reload the value, with a
        // click or switch listener, which sends a new value.
        coordinateUpdateTimeOffDuration.setRefreshListener { viewModel.loadTimeout() }
        coordinateUpdateTimeOffDuration.setClickListener {
            showTimePicker()
        }

        coordinateUpdateTimeOnDuration.setRefreshListener { viewModel.loadDuration() }
        coordinateUpdateTimeOnDuration.setClickListener {
            showSliderDialog()
        }

        roamingCellOption.setSwitchListener { _, isChecked ->
            viewModel.setTrackingMode(isChecked)
        }
        roamingCellOption.setRefreshListener { viewModel.loadTrackingState() }

        if (viewModel.isSupported) {
            globalTrackingSwitch.setSwitchListener { _, isChecked ->
                viewModel.setTrackingEnabled(isChecked)
            }
            globalTrackingSwitch.setRefreshListener { viewModel.loadTrackingToggle() }
        }

        if (viewModel.isSmartModeEnabled) {
            trackingSmartModeSwitch.setSwitchListener { _, isChecked ->
                viewModel.setSmartModeEnabled(isChecked)
            }
            trackingSmartModeSwitch.setRefreshListener { viewModel.loadSmartModeToggle() }
        }
    }

    private fun showTimePicker() {
        // The selected value is kept in seconds.
        val selectedIndex = viewModel.selectedIndex
        // Seconds are split into hours and minutes, and leftover seconds are dropped. For example,
        // 5430 s opens at hour 1, minute 30 (5430/60 = 90, 90 % 60 = 30), and confirming 1:30
        // sends back (1*60+30)*60 = 5400.
        MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(selectedIndex / 60 / 60)
            .setMinute(selectedIndex / 60 % 60)
            .setTitleText(R.string.period_sending_coord_ign_off_setting_cell_title)
            .build()
            .also { picker ->
                picker.addOnPositiveButtonClickListener {
                    viewModel.selectIndex((picker.hour * 60 + picker.minute) * 60)
                }
            }.show(childFragmentManager, null)
    }

    /**
     * The slider starts at the current duration, or with no preset value when selectedDuration is
     * null; the chosen float is truncated toward zero by toInt, so 12.9 is sent as 12.
     */
    private fun showSliderDialog() {
        AlertDialog
            .Builder(requireContext(), R.style.AppDialogTheme)
            .setTitle(R.string.period_sending_coord_ign_on_setting_cell_title)
            .setSliderDialog(
                IgnOnCoordinateUpdatePeriodSliderParams(
                    selectedValue = viewModel.selectedDuration?.toFloat()
                )
            ) { selectedValue: Float ->
                viewModel.selectDuration(selectedValue.toInt())
            }
            .setCancelButton()
            .create()
            .show()
    }

    /**
     * Observers are bound to viewLifecycleOwner so they stop with the view; the two optional
     * streams are observed only when their rows are shown.
     */
    private fun setupViewModelObserving() {
        viewModel.trackingEnabled.observe(viewLifecycleOwner, ::setEnabled)
        viewModel.timeoutState.observe(viewLifecycleOwner, ::setTimeoutState)
        viewModel.durationState.observe(viewLifecycleOwner, ::setDurationState)
        viewModel.trackingState.observe(viewLifecycleOwner, ::setTrackingState)

        if (viewModel.isSupported) {
            viewModel.trackingToggleState.observe(viewLifecycleOwner, ::setTrackingToggleState)
        }

        if (viewModel.isSmartModeEnabled) {
            viewModel.smartModeToggleState.observe(viewLifecycleOwner, ::setSmartModeToggleState)
        }
    }

    /**
     * trackingEnabled affects only the toolbar refresh button, not the setting rows.
     */
    private fun setEnabled(isEnabled: Boolean) {
        binding.toolbarLayout.actionButton.isEnabled = isEnabled
    }

    private fun setTimeoutState(state: DigitsState) {
        binding.coordinateUpdateTimeOffDuration.setState(state)
    }

    private fun setDurationState(state: StatusState) {
        binding.coordinateUpdateTimeOnDuration.setState(state)
    }

    private fun setTrackingState(state: OptionState) {
        binding.roamingCellOption.setState(state)
    }

    private fun setTrackingToggleState(state: OptionState) {
        binding.globalTrackingSwitch.setState(state)
    }

    private fun setSmartModeToggleState(state: OptionState) {
        binding.trackingSmartModeSwitch.setState(state)
    }
}
