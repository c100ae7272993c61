/*
 * Shows and edits the autostart settings of one Bluetooth device, identified by the MAC address
 * stored in the fragment arguments. It connects each settings row to a ViewModel built per
 * fragment through an injected factory. The order of setup is fixed: onAttach injects the factory,
 * onViewCreated sets up the toolbar, initial row visibility and LiveData observers, and onResume
 * attaches the listeners and reloads every value. User input goes to ViewModel setters or load
 * calls, directly or through a time picker or single-choice dialog. New values come back through
 * the observed LiveData into the rows. onDestroy notifies the ViewModel unless the activity is
 * only changing configuration.
 */
package app.ui.inject

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import autostart.AutostartSettingsViewModel
import autostart.AutostartSettingsViewModel.ScreenState
import app.bluetooth.settings.BaseBluetoothSettingsFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.DigitsView
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.timepicker.MaterialTimePicker
import app.databinding.AutostartSettingsBinding
import app.dialog.SingleChoiceDialog
import eightbitlab.com.blurview.BlurView
import javax.inject.Inject
import remotestart.RemoteStartAlgorithm
import app.device5.OptionState
import app.device5.StatusState
import app.ui.view.setVisible
import viewmodel.AutostartSettingsViewModelFactory

/**
 * The binding type parameter lets the base class inflate through inflateView, and the overrides
 * near the end supply the blur and help views that the base class asks for.
 */
class AutostartSettingsFragment : BaseBluetoothSettingsFragment<AutostartSettingsBinding>() {

    /**
     * Set by inject in onAttach. It must be filled before viewModel is first read, or the lazy
     * block throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var autostartSettingsViewModelFactory: AutostartSettingsViewModelFactory.Factory

    override val viewModel: AutostartSettingsViewModel by lazy {
        // Throws IllegalArgumentException when the fragment was not built through newInstance or
        // create, because no MAC address is then in the arguments.
        val macAddress = requireNotNull(arguments?.getString(ARG_STRING))
        val factory = autostartSettingsViewModelFactory.create(macAddress)
        // The ViewModel is scoped to this fragment, so after a rotation the provider returns the
        // kept instance and does not use the factory again.
        ViewModelProvider(this, factory).get(AutostartSettingsViewModel::class.java)
    }

    override fun inflateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AutostartSettingsBinding {
        return AutostartSettingsBinding.inflate(layoutInflater, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory exists before any lifecycle code
        // reads viewModel; it fails fast if the component holder is null.
        requireNotNull(BluetoothActivity.componentHolder()).component.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Reading viewModel here creates it if it was never accessed, so onScreenDestroyed runs on
        // a ViewModel.
        val model = viewModel
        // The check is written as != true so that a null activity also counts as a final destroy
        // and still reaches onScreenDestroyed; on rotation the kept ViewModel is left alone.
        if (activity?.isChangingConfigurations != true) {
            model.onScreenDestroyed()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are set again on every resume, and loadAll then re-requests each value so the
        // rows match the device after the user returns to the screen.
        bindClickListeners()
        viewModel.loadAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        bindSettingValues()
        observeViewModel()
    }

    /**
     * Looked up by id on each access; requireView throws IllegalStateException if this is read
     * outside the view's lifetime.
     */
    private val progressLayout: FrameLayout
        get() = requireView().findViewById(R.id.fragment_ble_options_progress)

    private fun bindSettingValues() {
        binding.run {
            // Visibility comes from the support checks and is set once when the view is created;
            // applyStatus may later change it for the quarizo and stop-mode rows.
            disablingAutostartViaQuarizoSwitch.setVisible(viewModel.isRemoteStartSupported())
            autostartStopModeSettingView.setVisible(viewModel.isQuarizoSupported())
            autostartDurationSetting.setVisible(viewModel.isAutostartSupported())
            // The duration cell shows only hours and minutes, matching the time picker, which
            // cannot set seconds.
            autostartDurationSetting.setDisplayedTimeUnits(setOf(DigitsView.TimeUnit.HOURS, DigitsView.TimeUnit.MINUTES))
            turboTimerDurationView.setVisible(viewModel.isManualGearboxSupported())
            autostartDurationSetting.setVisible(viewModel.isAutostartSupported())
            turningOffBluetoothSwitch.setVisible(viewModel.isTurboTimerSupported())
        }
    }

    private fun initActionBar() {
        // The cast throws ClassCastException if the fragment's context is not an
        // AppCompatActivity.
        val activity = (requireContext() as AppCompatActivity)
        activity.setSupportActionBar(getToolbar())
        val actionBar = requireNotNull(activity.supportActionBar)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // The title text comes from the ViewModel, not from a fixed string resource.
        actionBar.setTitle(viewModel.getOptionTextValue())
    }

    private fun bindClickListeners() {
        binding.run {
            getToolbar().setNavigationOnClickListener(::onNavigateBack)

            extraOptionButton.setSwitchListener { buttonView, isChecked ->
                viewModel.setAdditionalOption(isChecked)
            }
            extraOptionButton.setRefreshListener {
                viewModel.loadAdditionalOptions()
            }

            comfortOptionButton.setSwitchListener { buttonView, isChecked ->
                viewModel.setComfort(isChecked)
            }
            comfortOptionButton.setRefreshListener {
                viewModel.loadComfort()
            }

            externalIndicationWhenAutostartIsRunningSwitch.setSwitchListener(::onPrimarySwitched)
            externalIndicationWhenAutostartIsRunningSwitch.setRefreshListener(::onRefreshPrimary)

            controlViaStandardKeySwitch.setSwitchListener(::onSecondarySwitched)
            controlViaStandardKeySwitch.setRefreshListener(::onSecondaryRefresh)

            controlViaExternalInputSwitch.setSwitchListener(::onTertiarySwitched)
            controlViaExternalInputSwitch.setRefreshListener(::onTertiaryRefresh)

            manualGearboxInstalledSwitch.setSwitchListener(::onQuaternarySwitched)
            manualGearboxInstalledSwitch.setRefreshListener(::onQuaternaryRefresh)

            // These listeners are attached only under the same turbo-timer check that sets this
            // switch's visibility when the view is created.
            if (viewModel.isTurboTimerSupported()) {
                turningOffBluetoothSwitch.setSwitchListener { v, c ->
                    viewModel.setBluetoothOff(c)
                }
                turningOffBluetoothSwitch.setRefreshListener {
                    viewModel.loadQuarizo()
                }
            }

            disablingAutostartViaQuarizoSwitch.setSwitchListener { buttonView, isChecked ->
                viewModel.setQuarizo(isChecked)
            }

            disablingAutostartViaQuarizoSwitch.setRefreshListener { viewModel.loadBluetoothOff() }

            // Rows holding a choice open a picker dialog on click instead of offering a switch;
            // their refresh icon reloads that single value.
            remoteStartAlgorithm.setClickListener(::showRemoteStartPicker)
            remoteStartAlgorithm.setRefreshListener { viewModel.loadRemoteStart() }

            autostartStopModeSettingView.setClickListener(::showCompletionPicker)
            autostartStopModeSettingView.setRefreshListener { viewModel.loadBluetoothOff() }

            engineTypeStatusView.setClickListener(::showEngineTypePicker)
            engineTypeStatusView.setRefreshListener { viewModel.loadEngineType() }

            turboTimerDurationView.setClickListener(::showTurboTimerPicker)
            turboTimerDurationView.setRefreshListener(::onTurboTimerRefresh)

            autostartDurationSetting.setOnClickListener(::showDurationPicker)
            autostartDurationSetting.setRefreshListener(::onDurationRefresh)

            deviceInfo.setOnClickListener(::onHelpClick)
            // The refresh button reloads everything, like onResume; its enabled state follows
            // idleLive, so it cannot be pressed while a load is running.
            getRefreshButton().setOnClickListener(::onRefreshButtonClick)
            extraOptionsButton.setOnClickListener(::onBlurClick)

        }
    }

    private fun onRefreshPrimary(view: View) {
        viewModel.loadExternalIndication()
    }

    private fun onPrimarySwitched(view: CompoundButton, isChecked: Boolean) {
        viewModel.setRemoteStart(isChecked)
    }

    private fun onSecondarySwitched(view: CompoundButton, isChecked: Boolean) {
        viewModel.setStandardKey(isChecked)
    }

    private fun onSecondaryRefresh(view: View) {
        viewModel.loadStandardKey()
    }

    private fun onTertiarySwitched(view: CompoundButton, isChecked: Boolean) {
        viewModel.setExternalIndication(isChecked)
    }

    private fun onTertiaryRefresh(view: View) {
        viewModel.loadExternalInput()
    }

    private fun onNavigateBack(view: View) {
        viewModel.navigateToBack()
    }

    private fun onQuaternarySwitched(view: CompoundButton, isChecked: Boolean) {
        viewModel.setManualGearbox(isChecked)
    }

    private fun onQuaternaryRefresh(view: View) {
        viewModel.loadManualGearbox()
    }

    /**
     * Called once per view from onViewCreated; the observers follow the view's lifecycle.
     */
    private fun observeViewModel() {
        // Each observer pushes one row's latest state into its view. Because they are tied to
        // viewLifecycleOwner, LiveData delivers the last value again when the view is recreated,
        // so rows refill without a new load.
        viewModel.optionLive.observe(viewLifecycleOwner) { binding.extraOptionButton.bindState(it) }
        viewModel.comfortLive.observe(viewLifecycleOwner) { binding.comfortOptionButton.bindState(it) }
        viewModel.additionalOptionLive.observe(viewLifecycleOwner) {
            binding.externalIndicationWhenAutostartIsRunningSwitch.bindState(it)
        }
        viewModel.standardKeyLive.observe(viewLifecycleOwner) {
            binding.controlViaStandardKeySwitch.bindState(it)
        }

        viewModel.externalInputLive.observe(viewLifecycleOwner) {
            binding.controlViaExternalInputSwitch.bindState(it)
        }

        viewModel.manualGearboxLive.observe(viewLifecycleOwner) {
            binding.manualGearboxInstalledSwitch.bindState(it)
        }

        viewModel.turningOffBluetoothLive.observe(viewLifecycleOwner) {
            binding.turningOffBluetoothSwitch.bindState(it)
        }

        // This single state drives two rows, the quarizo switch and the stop mode selector,
        // through applyStatus.
        viewModel.modeResultLiveData.observe(viewLifecycleOwner) { applyStatus(it) }

        viewModel.optionTextLive.observe(viewLifecycleOwner) {
            binding.remoteStartAlgorithm.bindState(it)
        }

        // The Boolean from idleLive is passed straight to setEnabled.
        viewModel.idleLive.observe(viewLifecycleOwner, getRefreshButton()::setEnabled)
        viewModel.busyLive.observe(viewLifecycleOwner) {
            // The progress overlay is visible exactly while busyLive is true.
            progressLayout.setVisible(it)
        }

        viewModel.engineTypeResultLive.observe(viewLifecycleOwner) {
            binding.engineTypeStatusView.bindState(it)
        }

        viewModel.turboTimerResultLive.observe(viewLifecycleOwner) {
            binding.turboTimerDurationView.bindState(it)
        }

        // The duration row takes its value through setState rather than bindState.
        viewModel.durationLive.observe(viewLifecycleOwner) { binding.autostartDurationSetting.setState(it) }
    }

    // #########################################################################
    // on screen click logic
    // #########################################################################

    private fun onDurationRefresh(view: View) {
        viewModel.loadAutostartDuration()
    }

    private fun showDurationPicker(view: View) {
        // The duration is read in whole seconds and converted to a picker hour and minute, so any
        // fraction of a second is dropped.
        val duration = viewModel.getLastDuration().inWholeSeconds.toInt()
        val builder = MaterialTimePicker.Builder()
            .setTimeFormat(1)

        // Example: 5400 s gives 90 minutes, so the picker opens at hour 1, minute 30; 5459 s also
        // gives 90 minutes, because leftover seconds are lost.
        val minutes = duration / 60
        val picker = builder.setHour(minutes / 60).setMinute(minutes % 60).setTitleText(
            R.string.autostart_duration_time_setting_cell_title
        ).build()

        // The timer value is sent only on the positive button; dismissing the picker leaves the
        // value unchanged.
        picker.addOnPositiveButtonClickListener {
            onDurationPicked(picker, it)
        }
        // Shown through childFragmentManager so the dialog belongs to this fragment and not to the
        // activity.
        picker.show(childFragmentManager, null)
    }

    private fun onDurationPicked(picker: MaterialTimePicker, it: View?) {
        // This reverses the conversion used when opening the picker: hour 1 and minute 30 give
        // 3600 + 1800 = 5400 seconds.
        val hourSeconds = picker.hour * 60 * 60
        val minuteSeconds = (picker.minute * 60)
        val totalSeconds = hourSeconds + minuteSeconds
        viewModel.startAutostartTimer(totalSeconds)
    }

    private fun onHelpClick(view: View) {
        viewModel.openSettings()
    }

    private fun onRefreshButtonClick(view: View) {
        viewModel.loadAll()
    }

    private fun onBlurClick(view: View) {
        viewModel.openHelp()
    }

    // #########################################################################
    // dialogs
    // #########################################################################

    private fun showEngineTypePicker(view: View) {
        // Names keep the ViewModel's list order, so the index that onSelected receives matches the
        // ViewModel's own list.
        val names = viewModel.getEngineTypes().map {
            it.getString(context)
        }
        val builder = SingleChoiceDialog.SingleChoiceDialogFactory
        val dialog = builder.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(R.string.autostart_engine_type_cell_title),
                selectedIndex = names.indexOf(binding.engineTypeStatusView.getValueView().text),
                itemNames = names.toTypedArray(),
                onSelected = viewModel::selectEngineType
            )
        )
        dialog.show(childFragmentManager, null)
    }

    private fun showRemoteStartPicker(view: View) {
        // Names follow the enum's declaration order, which is why the chosen index maps back
        // through RemoteStartAlgorithm.values()[index].
        val names = RemoteStartAlgorithm.values().map { getString(it.titleRes) }
        val titleResId = R.string.autostart_remote_start_algorithm
        val currentTitle = binding.remoteStartAlgorithm.getValueView().text
        // If the displayed title matches none of the algorithm names, this index is -1.
        val currentSelectedIndex = names.indexOf(currentTitle)
        val elements = names.toTypedArray()
        val builder = SingleChoiceDialog.SingleChoiceDialogFactory
        val dialog = builder.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(titleResId),
                selectedIndex = currentSelectedIndex,
                itemNames = elements,
                onSelected = { index -> viewModel.setRemoteStartAlgorithm(RemoteStartAlgorithm.values()[index]) }
            )
        )
        dialog.show(childFragmentManager, "launch algorithm")
    }

    private fun showCompletionPicker(view: View) {
        // Same pattern as the engine type picker: labels come from the ViewModel's mode options,
        // and the preselected entry is found by the row's current text.
        val names = viewModel.getModeOptions().map {
            it.getString(context)
        }
        val builder = SingleChoiceDialog.SingleChoiceDialogFactory
        val dialog = builder.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(R.string.autostart_completion_type_setting_cell_title),
                selectedIndex = names.indexOf(binding.autostartStopModeSettingView.getValueView().text),
                itemNames = names.toTypedArray(),
                onSelected = viewModel::selectMode
            )
        )
        dialog.show(childFragmentManager, null)
    }

    private fun showTurboTimerPicker(view: View) {
        // Labels come from the ViewModel's turbo timer options, and the preselected entry is found
        // by comparing them with the row's current text.
        val names = viewModel.getDurationOptions().map {
            it.getString(context)
        }
        val builder = SingleChoiceDialog.SingleChoiceDialogFactory
        val dialog = builder.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(R.string.autostart_settings_turbo_timer_cell_title),
                selectedIndex = names.indexOf(binding.turboTimerDurationView.getValueView().text),
                itemNames = names.toTypedArray(),
                onSelected = viewModel::selectTurboTimer
            )
        )
        dialog.show(childFragmentManager, null)
    }

    private fun onTurboTimerRefresh(view: View) {
        viewModel.loadTurboTimer()
    }

    // #########################################################################
    // statuses
    // #########################################################################

    // Shows either the stop mode selector or the quarizo switch, depending on the reported mode.
    private fun applyStatus(screenState: ScreenState) {
        binding.run {
            // Error and loading states change only the contents of both rows, not their
            // visibility, so whichever row is currently shown displays the error or placeholder.
            if (screenState == ScreenState.ErrorState) {
                disablingAutostartViaQuarizoSwitch.bindState(OptionState.ERROR)
                autostartStopModeSettingView.bindState(StatusState.ErrorDuration)
            } else if (screenState == ScreenState.LoadingState) {
                disablingAutostartViaQuarizoSwitch.bindState(OptionState.LOADING)
                autostartStopModeSettingView.bindState(StatusState.PlaceholderDuration)
            } else if (screenState is ScreenState.ModeState) {
                // Mode state: the switch is hidden and the selector shows the reported value
                // through FormattedDuration.
                disablingAutostartViaQuarizoSwitch.setVisible(false)
                autostartStopModeSettingView.setVisible(true)
                autostartStopModeSettingView.bindState(StatusState.FormattedDuration(screenState.value))
            } else if (screenState is ScreenState.SwitchState) {
                // Switch state: the selector is hidden and the switch shows the value converted
                // through OptionState.of.
                autostartStopModeSettingView.setVisible(false)
                disablingAutostartViaQuarizoSwitch.setVisible(true)
                disablingAutostartViaQuarizoSwitch.bindState(OptionState.of(screenState.value))
            }
        }
    }

    companion object {

        /**
         * Bundle key under which the device MAC address is stored and later read by the lazy
         * viewModel.
         */
        private const val ARG_STRING = "AutostartSettingsFragment_arguments"

        /**
         * Stores the MAC address in the arguments, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(deviceMacAddress: String) = AutostartSettingsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_STRING, deviceMacAddress)
            }
        }

        /** The name the device screen (DeviceMacInfoScreen) calls. */
        fun create(deviceMacAddress: String) = newInstance(deviceMacAddress)

    }

    /**
     * Base-class hooks, resolved by id on each access; they need a created view, or requireView
     * throws.
     */
    override val blurView: BlurView get() {
        return requireView().findViewById(R.id.blur_view)
    }

    override val helpButton: AppCompatImageView get() {
        return requireView().findViewById(R.id.help_fab)
    }

    /**
     * Unlike the other hooks, this one comes from the binding and not from an id lookup.
     */
    override val blurRoot: ViewGroup get() {
        return binding.rootLayout
    }

    /**
     * Looked up by id on each call; used by the click binding and by the idleLive observer, both
     * of which run only while the view exists.
     */
    private fun getRefreshButton(): AppCompatImageButton {
        return requireView().findViewById(R.id.refresh_button)
    }

    /**
     * The toolbar is looked up again on each call; initActionBar and bindClickListeners both read
     * it.
     */
    private fun getToolbar(): MaterialToolbar {
        return requireView().findViewById(R.id.toolbar)
    }

}
