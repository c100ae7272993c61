/*
 * Shows a device's root Bluetooth settings screen: a row of buttons leading to the setting pages,
 * a slider for the calibration threshold, and a view that draws tags and a range. The fragment is
 * injected in onAttach, and its view model is built lazily from the injected assisted factory,
 * keyed by the string argument passed to newInstance or create. onViewCreated sets up the toolbar
 * and the click listeners, then starts the view model. LiveData observers, tied to the view
 * lifecycle, push the calibration, RSSI, loading and refresh state back into the views.
 */
package app.belvenia

import alarm.protocol.ButtonIndex
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.BaseBluetoothSettingsFragment
import app.databinding.IglaXRootSettingsBinding
import app.device4.DeviceNamesProvider
import app.device5.DeviceKind
import app.device5.QuarizoEntry
import com.alrorio.author.connect.features.bluetooth.options.presentation.IglaDevicesRootBluetoothSettingsViewModel
import bluetooth.DeviceType
import com.alrorio.author.connect.customviews.tag.TagType
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import eightbitlab.com.blurview.BlurView
import javax.inject.Inject
import viewmodel.SessionViewModelFactory

class RootSettingsFragment : BaseBluetoothSettingsFragment<IglaXRootSettingsBinding>() {

    @Inject
    lateinit var viewModelFactory: SessionViewModelFactory.SessionViewModelAssistedFactory

    /**
     * Built again on every read, with a new DeviceNamesProvider each time; it is read only once,
     * while the toolbar is set up.
     */
    private val toolbarTitle: String
        get() {
            val deviceNamesProvider = DeviceNamesProvider()
            return deviceNamesProvider.provide().nameFor(DeviceType.IGLA_X)
        }

    override val blurView: BlurView
        get() = binding.blurView
    /**
     * The first read must come after onAttach, because viewModelFactory is a lateinit field set by
     * injection there. requireNotNull throws if the fragment was made without the argument that
     * newInstance stores.
     */
    override val viewModel: IglaXRootSettingsViewModel by lazy {
        val someId = arguments?.getString(ARG_KEY)
        requireNotNull(someId)
        val assistedFactory = viewModelFactory.create(someId)
        ViewModelProvider(this, assistedFactory)[IglaXRootSettingsViewModel::class.java]
    }

    override val helpButton: AppCompatImageView
        get() = binding.helpFab

    override val blurRoot: ViewGroup
        get() = binding.root

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): IglaXRootSettingsBinding {
        // attachToParent is false because the fragment host adds the returned root view to the
        // container itself.
        return IglaXRootSettingsBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is already set while the base
        // class handles attach. requireNotNull throws if BluetoothActivity has no view model yet.
        val component = requireNotNull(BluetoothActivity.getBluetoothViewModel()).component
        component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The range on this view follows rssiStateLive, not the user's gestures.
        binding.belveNia.setGestureRadiusChangeAllowed(false)
        setupToolbar()
        setupListeners()
        viewModel.startObserving()
    }

    private fun setupToolbar() {
        // Throws ClassCastException if the host context is not an AppCompatActivity.
        val compatActivity = requireContext() as AppCompatActivity
        val toolbar = binding.toolbarBinding.toolbar
        compatActivity.setSupportActionBar(toolbar)
        // supportActionBar was just set from the toolbar, so requireNotNull is expected to pass
        // here.
        with(requireNotNull(compatActivity.supportActionBar)) {
            setDisplayHomeAsUpEnabled(true)
            title = toolbarTitle
        }
    }

    private fun setupListeners() {
        with(binding) {
            toolbarBinding.toolbar.setNavigationOnClickListener {
                viewModel.navigateToBack()
            }

            // The buttons map to calibration pages out of numeric order, for example general to
            // the fourth and accelerometer to the first, so keep this mapping when adding rows.
            generalSettings.setOnClickListener {
                viewModel.navigateToFourthCalibration()
            }
            comfortSettings.setOnClickListener {
                viewModel.navigateToThirdCalibration()
            }
            trackingSettings.setOnClickListener {
                viewModel.navigateToEighthCalibration()
            }
            accelerometerSettings.setOnClickListener {
                viewModel.navigateToFirstCalibration()
            }
            immoSettings.setOnClickListener {
                viewModel.navigateToFifthCalibration()
            }
            securitySettings.setOnClickListener {
                viewModel.navigateToSeventhCalibration()
            }
            autostartSettings.setOnClickListener {
                viewModel.navigateToSecondCalibration()
            }
            keylessSettings.setOnClickListener {
                viewModel.navigateToSixthCalibration()
            }
            // The slider position is passed straight through as the calibration frequency index.
            authThresholdSlider.setSeekBarChangedPositionListener { position: Int ->
                viewModel.selectCalibrationFrequency(position)
            }
            authThresholdSlider.setOnRefreshClickListener { viewModel.loadCalibrationState() }
            extraOptions.setOnClickListener { viewModel.navigateToDetails() }
            toolbarBinding.actionButton.setOnClickListener { viewModel.refresh() }
        }
    }

    private fun applyState(state: IglaDevicesRootBluetoothSettingsViewModel.CalibrationState) {
        with(binding) {
            belveNia.clearTags()
            authThresholdSlider.setEnabled(state.isCalibrationAllowed)
            // Tags are cleared and redrawn on each state. takeWhile keeps entries only up to the
            // first one whose major is not negative. Inside forEach, a null kind returns from
            // applyState as a whole. For majors and kinds [-60 TAG, -70 null, -50 PHONE, 5 TAG],
            // takeWhile keeps the first three, and only the -60 tag is drawn.
            state.keyfobs
                .takeWhile { (_, major): QuarizoEntry -> major < 0 }
                .forEach { (minor, major, kind): QuarizoEntry ->
                    val tagType: TagType = when (kind) {
                        DeviceKind.TAG -> TagType.SimpleTag
                        DeviceKind.PHONE -> TagType.PhoneTag
                        // An entry without a kind ends the tag list
                        null -> return
                    }
                    // The tag label is the minor value as text; the major value is passed as the
                    // tag's own value.
                    belveNia.addTag(tagType, minor.toString(), major)
                }
        }
    }

    override fun setupViewModelObserving() {
        super.setupViewModelObserving()

        with(viewModel) {
            calibrationStateLive.observe(viewLifecycleOwner) { state ->
                applyState(state)
            }
            // The same RSSI sets both the drawn range and the slider position, through the
            // ButtonIndex that ButtonIndex.of picks for it.
            rssiStateLive.observe(viewLifecycleOwner) { rssi ->
                binding.belveNia.setRangeInRssi(rssi)
                binding.authThresholdSlider.position = ButtonIndex.of(rssi).index
            }
            loadingStateLive.observe(viewLifecycleOwner) { newState ->
                binding.authThresholdSlider.setState(newState)
            }
            refreshEnabledStateLive.observe(viewLifecycleOwner) { enabled ->
                binding.toolbarBinding.actionButton.isEnabled = enabled
            }
        }
    }

    companion object FragmentFactory {

        private const val ARG_KEY = "IglaXRootSettingsFragment_ARG_KEY"

        /**
         * The address is stored under ARG_KEY, which the lazy viewModel reads back when it is
         * first used.
         */
        fun newInstance(mac: String): RootSettingsFragment {
            val args = Bundle().apply {
                putString(ARG_KEY, mac)
            }
            return RootSettingsFragment().apply {
                arguments = args
            }
        }

        /** Same as newInstance; the name the navigation screens use. */
        fun create(macAddress: String): RootSettingsFragment = newInstance(macAddress)
    }
}
