/*
 * Shows a BLE device's options screen and binds its widgets to a DeviceSettingsViewModel keyed by
 * the MAC address passed to create. Dependencies are injected in onAttach, and the view model is
 * built lazily from that address. Each onStart sets up the toolbar and listeners, subscribes views
 * to the view model's LiveData, then asks it to reload. onStop notifies the view model and removes
 * those observers so the next onStart can subscribe again. Signal-strength readings drive both the
 * range view and the threshold slider, and slider moves are sent back as calibration codes.
 */
package app.devicesettings.viewmodel

import alarm.protocol.ButtonIndex
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.BaseBluetoothSettingsFragment
import app.databinding.BleOptionsBinding
import app.di.manager.SessionViewModelFactory
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.tag.TagType
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import app.device5.DeviceKind
import eightbitlab.com.blurview.BlurView
import javax.inject.Inject
import app.ui.view.setVisible
import app.belvenia.index
import app.belvenia.rssi

class BleOptionsFragment : BaseBluetoothSettingsFragment<BleOptionsBinding>() {

    companion object {
        private const val DEVICE_MAC_ADDRESS_KEY = "BleOptionsFragment_arguments"

        /**
         * The MAC address is stored in the arguments; without it, viewModel creation fails in
         * requireArguments or requireNotNull.
         */
        fun create(deviceMacAddress: String): BleOptionsFragment =
            BleOptionsFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_MAC_ADDRESS_KEY, deviceMacAddress)
                }
            }
    }

    @Inject
    lateinit var viewModelFactory: SessionViewModelFactory.AssistedFactory
    override val blurView: BlurView
        get() = binding.blurView
    override val helpButton: AppCompatImageView
        get() = binding.helpFab
    override val blurRoot: ViewGroup
        get() = binding.rootLayout

    /**
     * Built on first access, so it needs viewModelFactory from onAttach and the arguments from
     * create; ViewModelProvider hands back the instance it holds for this fragment on later
     * lookups.
     */
    override val viewModel: DeviceSettingsViewModel by lazy {
        val factory = viewModelFactory.create(requireNotNull(requireArguments().getString(DEVICE_MAC_ADDRESS_KEY)))
        ViewModelProvider(this, factory).get(DeviceSettingsViewModel::class.java)
    }

    // Views are looked up on every access, so they always belong to the current view.
    private val progressLayout: FrameLayout
        get() = requireView().findViewById(R.id.fragment_ble_options_progress)
    private val refreshButton: AppCompatImageButton
        get() = requireView().findViewById(R.id.refresh_button)
    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before anything reads
        // viewModel; requireNotNull throws when BluetoothActivity has no component.
        requireNotNull(BluetoothActivity.bluetoothComponent).component.inject(this)
        super.onAttach(context)
    }

    private fun setupToolbar() {
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Reading the title from the view model creates it here if nothing has done so yet.
        activity.supportActionBar?.title = viewModel.deviceInfoText
    }

    private fun observeViewModel() {
        viewModel.calibrationStateLiveData.observe(this, ::applyTags)
        binding.accelerometerButton.setVisible(viewModel.isConnected)
        viewModel.rssiStateLiveData.observe(this) { rssi ->
            binding.belveNiaView.setRangeInRssi(rssi)
            // The RSSI value is mapped through ButtonIndex.fromCode, so the slider shows the
            // bucket for that reading rather than the raw value.
            binding.authThresholdSlider.position = ButtonIndex.fromCode(rssi).index
        }
        viewModel.sliderStateLiveData.observe(this) { state ->
            binding.authThresholdSlider.setState(state)
        }
        viewModel.busyStateLiveData.observe(this, refreshButton::setEnabled)
        viewModel.toggleStateLiveData.observe(this) { isVisible ->
            progressLayout.setVisible(isVisible)
        }
        viewModel.tagStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.keyfobsLowBatterySwitch.setState(state)
        }
    }

    private fun setupListeners() {
        binding.optionComfortButton.setOnClickListener { viewModel.openCalibrationScreen() }
        binding.optionSafetyButton.setOnClickListener { viewModel.openDetailsScreen() }
        binding.deviceInfoButton.setOnClickListener { viewModel.openDeviceDetails() }
        binding.accelerometerButton.setOnClickListener { viewModel.openTagFinder() }
        binding.authThresholdSlider.setSeekBarChangedPositionListener {
            // The slider position indexes ButtonIndex.values(), and that entry's code is what
            // calibrate receives, the reverse of the fromCode mapping in the RSSI observer.
            viewModel.calibrate(ButtonIndex.values()[it].code)
        }
        binding.authThresholdSlider.setOnRefreshClickListener { viewModel.loadRssi() }
        // The slider starts disabled; applyTags enables it only when the calibration state reports
        // canCalibrate.
        binding.authThresholdSlider.isEnabled = false
        binding.belveNiaView.setGestureRadiusChangeAllowed(false)
        toolbar.setNavigationOnClickListener { viewModel.navigateToBack() }
        refreshButton.setOnClickListener { viewModel.refreshAll() }
        binding.extraOptionsButton.setOnClickListener { viewModel.openTagSettings() }
        binding.keyfobsLowBatterySwitch.apply {
            setSwitchListener { _, state -> viewModel.setQuarizoLowBatteryNotification(state) }
            setRefreshListener { viewModel.loadQuarizoLowBatteryState() }
        }
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BleOptionsBinding = BleOptionsBinding.inflate(inflater, container, false)

    override fun onStart() {
        super.onStart()
        setupToolbar()
        setupListeners()
        observeViewModel()
        // Reload runs after the observers are attached so its results reach the views.
        viewModel.reload()
    }

    override fun onStop() {
        viewModel.onStop()
        // Each removal matches an observe call in observeViewModel, so a later onStart does not
        // stack duplicate observers.
        viewModel.calibrationStateLiveData.removeObservers(this)
        viewModel.rssiStateLiveData.removeObservers(this)
        viewModel.sliderStateLiveData.removeObservers(this)
        viewModel.busyStateLiveData.removeObservers(this)
        viewModel.toggleStateLiveData.removeObservers(this)
        // Removed with viewLifecycleOwner to match the owner used when this LiveData was observed.
        viewModel.tagStateLiveData.removeObservers(viewLifecycleOwner)
        super.onStop()
    }

    /**
     * Redraws all tags from scratch for each calibration state, so tags from an earlier state do
     * not linger.
     */
    private fun applyTags(state: DeviceSettingsViewModel.CalibrationScreenState) {
        binding.belveNiaView.clearTags()
        binding.authThresholdSlider.isEnabled = state.canCalibrate
        // Tags are added until the first event with a non-negative value or without a kind.
        for (event in state.keyfobs) {
            // For keyfobs with rssi -60, -70, 5, -40, only the first two become tags; the loop
            // stops at 5 and never reaches -40.
            if (event.rssi < 0) {
                val type = when (event.kind ?: break) {
                    DeviceKind.TAG -> TagType.SimpleTag
                    DeviceKind.PHONE -> TagType.PhoneTag
                }
                // Each tag is labeled with its index as text and placed by its RSSI.
                binding.belveNiaView.addTag(type, event.index.toString(), event.rssi)
            } else {
                break
            }
        }
    }
}
