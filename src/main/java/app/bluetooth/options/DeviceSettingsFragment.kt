/*
 * Shows a Bluetooth device's safety settings as a list of rows and sends the user's edits back to
 * the device through a view model. The device comes in through the fragment arguments set by
 * newInstance, and the view model is built lazily from it with an injected assisted factory, which
 * onAttach must fill before the first access. Once the view exists, onViewCreated attaches the
 * LiveData observers that fill the rows, and each onStart sets up the toolbar and wires the row
 * listeners. Rows that need a device capability get listeners only when the view model's check
 * passes and are hidden otherwise. Choices go through single-choice dialogs or a minutes/seconds
 * picker into view model setters, and onStop clears the view model's disposables.
 */
package app.bluetooth.options

import alarm.protocol.BlockMode
import alarm.protocol.ContactMode
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import app.databinding.SafetyOptionsBinding
import app.device.viewmodel.DeviceViewModelFactory
import app.dialog.SingleChoiceDialog
import bluetooth.BluetoothScanDevice
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import settings2.SmartRegType
import app.ui.filter.TimePickerDialog
import app.ui.view.setVisible

class DeviceSettingsFragment : BindingFragment<SafetyOptionsBinding>() {

    /**
     * Set by the component injection in onAttach; the lazy viewModel reads it, so nothing may
     * touch viewModel before onAttach has run.
     */
    @Inject
    lateinit var viewModelFactory: DeviceViewModelFactory.AssistedFactory

    /**
     * Built on first access, so it uses whatever arguments the fragment holds at that moment;
     * requireArguments throws when there are none, and requireNotNull throws when the key is
     * absent or holds another type.
     */
    private val viewModel by lazy {
        val bundle = requireArguments()
        // The typed getParcelable overload is only available from API 33
        val device = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("device argument", BluetoothScanDevice::class.java)
            } else {
                // The safe cast turns a parcelable of any other type into null, which then fails
                // requireNotNull rather than a later cast.
                bundle.getParcelable<Parcelable>("device argument") as? BluetoothScanDevice
            }
        )
        // Scoped to this fragment's ViewModelStore: the factory, and so the device passed to it,
        // is used only when no SafetyOptionsViewModel is stored yet, and after a recreation the
        // existing instance is returned.
        ViewModelProvider(
            this,
            viewModelFactory.create(device)
        )[SafetyOptionsViewModel::class.java]
    }

    /**
     * Looked up by id on every read, so requireView throws if this is used before the view exists
     * or after it is destroyed.
     */
    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)
    private val refreshButton: AppCompatImageButton
        get() = requireView().findViewById(R.id.refresh_button)

    companion object {
        // The key must be the same string that the lazy viewModel reads back.
        fun newInstance(device: BluetoothScanDevice) = DeviceSettingsFragment().apply {
            arguments = Bundle().apply { putParcelable("device argument", device) }
        }
    }

    /**
     * The preselected item is found by matching the row's current subtitle text against the
     * localized labels, so it works only while both use the same strings; when nothing matches,
     * for example before the first load, indexOf gives -1 and that is passed as checkedItem.
     */
    private fun showSmartphoneRegistrationDialog() {
        // Labels follow SmartRegType.entries order, which lets the callback map the chosen
        // position straight back to an entry.
        val options = SmartRegType.entries.map { getString(it.labelRes) }
        val index = options.indexOf(binding.smartphoneLabel.subtitle.text)
        SingleChoiceDialog.newInstance(
            SingleChoiceDialog.Params(
                title = getString(R.string.smartphone_registration),
                checkedItem = index,
                items = options.toTypedArray(),
                onCheckedItem = { position ->
                    viewModel.setSmartphoneState(SmartRegType.entries[position])
                }
            )
        ).show(childFragmentManager, "dialog_tag")
    }

    /**
     * The raw position goes to setOrangeWireOption, so the label order here must stay the same as
     * viewModel.orangeWirePurposes.
     */
    private fun showOrangeWireDialog() {
        val options = viewModel.orangeWirePurposes.map { getString(it.labelRes) }
        val index = options.indexOf(binding.orangeFunctionality.subtitle.text)
        SingleChoiceDialog.newInstance(
            SingleChoiceDialog.Params(
                title = getString(R.string.orange_wire_purpose),
                checkedItem = index,
                items = options.toTypedArray(),
                onCheckedItem = { viewModel.setOrangeWireOption(it) }
            )
        ).show(childFragmentManager, "dialog_tag")
    }

    /**
     * Same pattern as the orange wire dialog: labels come from getImmoAuthModeLabel over
     * viewModel.immoAuthModes, and the position is handed to the view model unchanged.
     */
    private fun showImmoAuthDialog() {
        val options = viewModel.immoAuthModes.map { getImmoAuthModeLabel(it) }
        val index = options.indexOf(binding.immoAuthModeSetting.subtitle.text)
        SingleChoiceDialog.newInstance(
            SingleChoiceDialog.Params(
                title = getString(R.string.igla_security_settings_immo_auth_mode_title),
                checkedItem = index,
                items = options.toTypedArray(),
                onCheckedItem = { viewModel.setImmoAuthMode(it) }
            )
        ).show(childFragmentManager, "dialog_tag")
    }

    /**
     * Position indexes viewModel.analogBlockLogicTypes in the order used to build the labels.
     */
    private fun showAnalogBlockDialog() {
        val options = viewModel.analogBlockLogicTypes.map { getAnalogBlockLogicLabel(it) }
        val index = options.indexOf(binding.analogBlockLogicSetting.subtitle.text)
        SingleChoiceDialog.newInstance(
            SingleChoiceDialog.Params(
                title = getString(R.string.igla_security_settings_analog_block_logic_title),
                checkedItem = index,
                items = options.toTypedArray(),
                onCheckedItem = { viewModel.setAnalogBlock(it) }
            )
        ).show(childFragmentManager, "dialog_tag")
    }

    /**
     * The anti-robbery row is given this listener only when isAuthorVersion passes.
     */
    private fun showAntiRobberyDialog() {
        val options = viewModel.antiRobberyStates.map { getString(it.labelRes) }
        val index = options.indexOf(binding.antiRobbery.subtitle.text)
        SingleChoiceDialog.newInstance(
            SingleChoiceDialog.Params(
                title = getString(R.string.anti_robbery),
                checkedItem = index,
                items = options.toTypedArray(),
                onCheckedItem = { viewModel.setAntiRobberyOption(it) }
            )
        ).show(childFragmentManager, "dialog_tag")
    }

    /**
     * Adapts a plain Kotlin callback to the dialog's Callback interface; the picker opens at the
     * given minutes and seconds and reports the picked pair once it is confirmed.
     */
    private fun showTimePicker(callback: (minutes: Int, seconds: Int) -> Unit, minutes: Int, seconds: Int) =
        TimePickerDialog(
            minutesSecondsListener = object : TimePickerDialog.Callback {
                override fun onMinutesSecondsSelected(minutes: Int, seconds: Int) {
                    callback(minutes, seconds)
                }
            },
            minutes = minutes,
            seconds = seconds
        ).show(childFragmentManager, "dialog_tag")


    /**
     * The picker opens at the values shown in the row: text "5" and "30" opens it at 5:30. Both
     * unit views must hold integer text, because toInt throws on empty or non-numeric text.
     */
    private fun showServiceTimeoutPicker() =
        showTimePicker(
            viewModel::setServiceModeTimeout,
            binding.serviceModeTimeout.minutesUnitView.text.toString().toInt(),
            binding.serviceModeTimeout.secondsUnitView.text.toString().toInt()
        )

    /**
     * Same as the service timeout picker, but it reads the parking row and reports through
     * setParkingTime.
     */
    private fun showParkingTimePicker() =
        showTimePicker(
            viewModel::setParkingTime,
            binding.parkingTimeout.minutesUnitView.text.toString().toInt(),
            binding.parkingTimeout.secondsUnitView.text.toString().toInt()
        )

    /**
     * The when is used as an expression, so it must cover every ContactMode constant; a new
     * constant will not compile until it is given a label.
     */
    private fun getAnalogBlockLogicLabel(mode: ContactMode) = getString(
        when (mode) {
            ContactMode.NORMAL_CLOSED -> R.string.igla_security_settings_analog_block_logic_normally_closed
            ContactMode.NORMAL_OPENED -> R.string.igla_security_settings_analog_block_logic_normally_opened
        }
    )

    /**
     * Gives each BlockMode constant its own title string, and like the ContactMode mapping this
     * must list every constant.
     */
    private fun getImmoAuthModeLabel(mode: BlockMode) = getString(
        when (mode) {
            BlockMode.SLAVE -> R.string.igla_security_settings_immo_auth_mode_slave_title
            BlockMode.DOUBLE -> R.string.igla_security_settings_immo_auth_mode_double_title
            BlockMode.STEP_BY_STEP -> R.string.igla_security_settings_immo_auth_mode_step_by_step_title
            BlockMode.MULTI -> R.string.igla_security_settings_immo_auth_mode_multi_title
        }
    )

    private fun setupToolbar() {
        // Throws ClassCastException if the host context is not an AppCompatActivity; this runs on
        // every onStart and sets the toolbar again as the action bar.
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setTitle(getString(R.string.safety_option_name))
    }

    /**
     * Each LiveData pushes its latest value into the matching row. Observers are tied to the
     * view's lifecycle, not to the fragment's own.
     */
    private fun observeState() {
        viewModel.tabooLiveData.observe(viewLifecycleOwner) { binding.startTaboo.setState(it) }
        viewModel.additionalOptionLiveData.observe(viewLifecycleOwner) { binding.additionalOption.setState(it) }
        viewModel.startStopLiveData.observe(viewLifecycleOwner) { binding.startStopSystem.setState(it) }
        viewModel.selterelLiveData.observe(viewLifecycleOwner) { binding.additionalSelterelBlock.setState(it) }
        viewModel.signalizationLiveData.observe(viewLifecycleOwner) { binding.signalizationLogic.setState(it) }
        viewModel.sirenLiveData.observe(viewLifecycleOwner) { binding.informationSignals.setState(it) }
        viewModel.alarmButtonLiveData.observe(viewLifecycleOwner) { binding.alarmButton.setState(it) }
        viewModel.antiRobberyLiveData.observe(viewLifecycleOwner) { binding.antiRobbery.setState(it) }
        viewModel.smartphoneLiveData.observe(viewLifecycleOwner) { binding.smartphoneLabel.setState(it) }
        viewModel.orangeWireLiveData.observe(viewLifecycleOwner) { binding.orangeFunctionality.setState(it) }
        viewModel.serviceModeLiveData.observe(viewLifecycleOwner) { binding.serviceModeTimeout.setState(it) }
        viewModel.parkingTimeLiveData.observe(viewLifecycleOwner) { binding.parkingTimeout.setState(it) }
        // Passes the boolean straight to the button, so the whole-screen refresh is greyed out
        // whenever the view model reports false.
        viewModel.refreshEnabledLiveData.observe(viewLifecycleOwner, refreshButton::setEnabled)
        viewModel.immoAuthModeLiveData.observe(viewLifecycleOwner) { binding.immoAuthModeSetting.setState(it) }
        viewModel.analogBlockLiveData.observe(viewLifecycleOwner) { binding.analogBlockLogicSetting.setState(it) }
    }

    /**
     * Runs on every onStart, so listeners are set again each time the screen returns; each
     * capability check picks between wiring a row and hiding it with setVisible(false).
     */
    private fun bindControls() {
        // The navigation icon opens the info screen through the view model, not back navigation.
        toolbar.setNavigationOnClickListener { viewModel.openInfoScreen() }
        binding.startTaboo.setOptionName(getString(R.string.start_engine_taboo))
        binding.startTaboo.setRefreshListener { viewModel.loadTaboo() }
        binding.startTaboo.setSwitchListener { _, isChecked ->
            viewModel.setTaboo(isChecked)
        }
        binding.additionalOption.setOptionName(getString(R.string.additional_option))
        binding.additionalOption.setRefreshListener { viewModel.loadAdditionalOption() }
        binding.additionalOption.setSwitchListener { _, isChecked ->
            viewModel.setAdditionalOption(isChecked)
        }
        binding.startStopSystem.setOptionName(getString(R.string.start_stop_system))
        binding.startStopSystem.setRefreshListener { viewModel.loadStartStop() }
        binding.startStopSystem.setSwitchListener { _, isChecked ->
            viewModel.setStartStop(isChecked)
        }
        binding.additionalSelterelBlock.setOptionName(getString(R.string.additional_selterel))
        binding.additionalSelterelBlock.setRefreshListener { viewModel.loadSelterel() }
        binding.additionalSelterelBlock.setSwitchListener { _, isChecked ->
            viewModel.setSelterel(isChecked)
        }
        // The signalization row is wired only when isIglaTwoSlaveDevice passes, and the siren row
        // below only when isIglaTwoAlarmDevice passes.
        if (viewModel.isIglaTwoSlaveDevice()) {
            binding.signalizationLogic.setOptionName(getString(R.string.signalization_logic))
            binding.signalizationLogic.setRefreshListener { viewModel.loadSignalization() }
            binding.signalizationLogic.setSwitchListener { _, isChecked ->
                viewModel.setSignalization(isChecked)
            }
        } else {
            binding.signalizationLogic.setVisible(false)
        }
        if (viewModel.isIglaTwoAlarmDevice()) {
            binding.informationSignals.setOptionName(getString(R.string.siren_information_signals))
            binding.informationSignals.setRefreshListener { viewModel.loadSirenSignals() }
            binding.informationSignals.setSwitchListener { _, isChecked ->
                viewModel.setSirenSignals(isChecked)
            }
        } else {
            binding.informationSignals.setVisible(false)
        }
        // The alarm button row gets only a refresh listener and no option name here, so the user
        // can reload it but not edit it from this screen.
        if (viewModel.isPanicButtonEnabled()) {
            binding.alarmButton.setRefreshListener { viewModel.loadAlarmButton() }
        } else {
            binding.alarmButton.setVisible(false)
        }
        if (viewModel.isAuthorVersion()) {
            binding.antiRobbery.setRefreshListener { viewModel.loadAntiRobbery() }
            binding.antiRobbery.setOnClickListener { showAntiRobberyDialog() }
        } else {
            binding.antiRobbery.setVisible(false)
        }
        // Smartphone registration and immobilizer auth mode rows are always shown, with no
        // capability check.
        binding.smartphoneLabel.setRefreshListener { viewModel.loadSmartphoneRegistration() }
        binding.smartphoneLabel.setOnClickListener { showSmartphoneRegistrationDialog() }
        // The orange wire row depends on isSirenTimeEnabled and uses setClickListener, unlike the
        // other rows that use setOnClickListener.
        if (viewModel.isSirenTimeEnabled()) {
            binding.orangeFunctionality.setRefreshListener { viewModel.loadOrangeWire() }
            binding.orangeFunctionality.setClickListener { showOrangeWireDialog() }
        } else {
            binding.orangeFunctionality.setVisible(false)
        }
        binding.immoAuthModeSetting.setRefreshListener { viewModel.loadImmoAuthMode() }
        binding.immoAuthModeSetting.setOnClickListener { showImmoAuthDialog() }
        if (viewModel.isCustomBlockEnabled()) {
            binding.analogBlockLogicSetting.setRefreshListener { viewModel.loadAnalogBlock() }
            binding.analogBlockLogicSetting.setOnClickListener { showAnalogBlockDialog() }
        } else {
            binding.analogBlockLogicSetting.setVisible(false)
        }
        // Both timeout rows open the time picker, which reads the values they currently display.
        binding.serviceModeTimeout.setOptionName(getString(R.string.service_mode_off_timeout))
        binding.serviceModeTimeout.setRefreshListener { viewModel.loadServiceMode() }
        binding.serviceModeTimeout.setOnClickListener { showServiceTimeoutPicker() }
        binding.parkingTimeout.setOptionName(getString(R.string.service_mode_parking_timeout))
        binding.parkingTimeout.setRefreshListener { viewModel.loadParkingTime() }
        binding.parkingTimeout.setOnClickListener { showParkingTimePicker() }
        // One button asks the view model to reload every option at once, while each row's refresh
        // listener reloads only that row.
        refreshButton.setOnClickListener { viewModel.loadAllOptions() }
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SafetyOptionsBinding {
        // attachToParent is false, so the inflated root is not added to the container here.
        return SafetyOptionsBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach and before any viewModel access; requireNotNull
        // throws if BluetoothActivity.instance has not been set.
        requireNotNull(BluetoothActivity.instance).component.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Asked on every resume, so the view model decides each time whether the connection-lost
        // dialog is needed.
        viewModel.showConnectionLostDialog()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
        // onStart comes after onViewCreated, so the observers are in place before any listener can
        // start a load or a write.
        bindControls()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called once for each new view; because the observers use viewLifecycleOwner, they stop
        // with the view and are attached again when the view is recreated.
        observeState()
    }

    override fun onStop() {
        // Cleared before super.onStop, so the view model's subscriptions end whenever the screen
        // leaves the foreground, and listeners are bound again in the next onStart.
        viewModel.clearDisposables()
        super.onStop()
    }
}
