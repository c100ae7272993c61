/*
 * Shows and edits the keyless settings of one device, identified by the MAC address stored in the
 * fragment arguments. The view model is created lazily from an injected factory keyed by that MAC,
 * so injection in onAttach must happen before anything reads viewModel. In onViewCreated the
 * fragment sets up the toolbar, locks the range and threshold controls, and subscribes every bound
 * widget to one LiveData of the view model. In onResume it attaches the input listeners and
 * reloads all values. Data flows from LiveData into the widgets, and user input flows back through
 * view model setters; each widget's refresh action reloads only its own value.
 */
package bluetooth.options

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.view.ViewUtils
import alarm.protocol.ButtonIndex
import app.bluetooth.settings.BaseBluetoothSettingsFragment
import app.databinding.KeylessSettingsBinding
import com.alrorio.author.connect.features.bluetooth.options.presentation.IglaDevicesRootBluetoothSettingsViewModel
import app.dialog.SingleChoiceDialog
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.tag.TagType
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import eightbitlab.com.blurview.BlurView
import javax.inject.Inject
import features.garage.settings.KeylessSettingsViewModelFactory
import app.device5.DeviceKind
import settings2.SmartRegType
import authmode.DeviceMode
import app.belvenia.rssi

/**
 * Fragment with the keyless settings of the selected device.
 *
 * You must create this fragment via newInstance to provide the device MAC address.
 *
 * @see [BaseBluetoothSettingsFragment], [KeylessSettingsViewModelFactory], [KeylessSettingsViewModel]
 */
class KeylessSettingsFragment : BaseBluetoothSettingsFragment<KeylessSettingsBinding>() {

    /*****
     *  Public API
     */
    companion object {
        /**
         * Key under which newInstance stores the MAC in the arguments Bundle, and under which the
         * viewModel initializer reads it back.
         */
        private const val ARGUMENTS_TAG = "KeylessSettingsFragment_arguments"

        /**
         * The MAC travels only in the arguments Bundle, because the system re-creates fragments
         * through the no-argument constructor and restores their arguments.
         */
        fun newInstance(deviceMacAddress: String): KeylessSettingsFragment {
            val args = Bundle().apply {
                putString(ARGUMENTS_TAG, deviceMacAddress)
            }
            return KeylessSettingsFragment().apply {
                arguments = args
            }
        }

        /** The same as newInstance, under the name the navigation screens call. */
        fun create(deviceMacAddress: String): KeylessSettingsFragment = newInstance(deviceMacAddress)
    }

    /*****
     *  Dependency Injection
     */
    @Inject lateinit var keylessSettingsViewModelFactory: KeylessSettingsViewModelFactory.Factory

    /**
     * Built on first access, so it must not be read before onAttach has injected the factory. A
     * missing MAC makes requireNotNull throw IllegalArgumentException. ViewModelProvider returns
     * the stored instance for this fragment when one exists, so the factory is used only the first
     * time.
     */
    override val viewModel: KeylessSettingsViewModel by lazy {
        val macAddress = requireNotNull(requireArguments().getString(ARGUMENTS_TAG))
        val factory = keylessSettingsViewModelFactory.create(macAddress)

        ViewModelProvider(this, factory).get<KeylessSettingsViewModel>(
            KeylessSettingsViewModel::class.java
        )
    }

    /*****
     *  BaseClass Members
     */
    override fun onAttach(context: Context) {
        // Injection runs ahead of super.onAttach so the factory field is set before the rest of
        // the lifecycle. A null component holder throws here.
        requireNotNull(BluetoothActivity.componentHolder()).component.inject(this@KeylessSettingsFragment)
        super.onAttach(context)
    }

    /**
     * Listeners are attached on every resume, then all settings are reloaded, so
     * each return to the screen fetches fresh values from the device.
     */
    override fun onResume() {
        super.onResume()

        // Listeners are set after super.onResume, while the view exists. Because the setters run
        // again on every resume, each listener points at the current binding.
        setupListeners()
        viewModel.loadAll()
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        // setupToolbar reads viewModel for the title, so the lazy view model is created here at
        // the latest, before the observers are registered.
        setupToolbar()
        disableGestures()
        observeViewModel()
    }

    /**
     * attachToParent is false because the fragment machinery adds the returned root view to the
     * container itself.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): KeylessSettingsBinding =
        KeylessSettingsBinding.inflate(inflater, container, false)

    /**
     * Both lookups go through requireView, so calling them when the fragment has no view throws
     * IllegalStateException.
     */
    private fun findProgressView(): FrameLayout = requireView().findViewById(R.id.fragment_ble_options_progress)
    private fun findRefreshButton(): AppCompatImageButton = requireView().findViewById(R.id.refresh_button)

    /*****
     *  Private Methods
     */
    private fun findToolbar(): MaterialToolbar = requireView().findViewById(R.id.toolbar)

    /**
     * These overrides feed the base class the blur overlay, its root and the help button. Each
     * getter reads binding at call time, so it is valid only while the view exists.
     */
    override val blurView: BlurView get() = binding.blurView
    override val helpButton: AppCompatImageView get() = binding.helpFab
    override val blurRoot: ViewGroup get() = binding.rootView_

    private fun setupToolbar() {
        // The cast assumes the hosting context is an AppCompatActivity; any other host throws
        // ClassCastException. After setSupportActionBar, the action bar is required to be
        // non-null.
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(findToolbar())
        val supportActionBar = requireNotNull(activity.supportActionBar)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.title = viewModel.getDeviceSummary()
    }

    private fun disableGestures() {
        // Both controls start locked. updateTagRanges later enables authThresholdView only when
        // the calibration state allows it, and the gesture radius of belveNia stays fixed.
        binding.belveNia.setGestureRadiusChangeAllowed(false)
        binding.authThresholdView.isEnabled = false
    }

    /**
     * Called once per view from onViewCreated. Observers are bound to the view lifecycle, so they
     * are removed when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.calibrationStateLive.observe(viewLifecycleOwner,
            Observer(this::updateTagRanges)
        )
        // A single RSSI value drives both views: it sets the range drawn by belveNia, and
        // ButtonIndex.of turns it into the slider step whose index becomes the threshold position.
        viewModel.rssiStateLive.observe(viewLifecycleOwner, Observer {
            binding.belveNia.setRangeInRssi(it)
            binding.authThresholdView.position = ButtonIndex.of(it).index
        })
        viewModel.sliderStateLive.observe(viewLifecycleOwner, Observer {
            binding.authThresholdView.setState(it)
        })
        viewModel.primaryTextStateLive.observe(viewLifecycleOwner, Observer {
            binding.smartphonePairingMode.bind(it)
        })
        viewModel.secondaryTextStateLive.observe(viewLifecycleOwner, Observer {
            binding.authorizationType.bind(it)
        })
        viewModel.wireAuthStateLive.observe(viewLifecycleOwner, Observer {
            binding.authorizationViaExternalWire.bind(it)
        })
        viewModel.invertOutputStateLive.observe(viewLifecycleOwner, Observer {
            binding.alertAuthorizationSwitch.bind(it)
        })
        viewModel.accessUnlockStateLive.observe(viewLifecycleOwner, Observer {
            binding.invertAnalogBlockingOutput.bind(it)
        })
        viewModel.additionalOptionStateLive.observe(viewLifecycleOwner, Observer {
            binding.extraOption.bind(it)
        })
        // The method reference binds to the refresh button found when observing starts, so each
        // emitted Boolean sets that button's enabled state directly.
        viewModel.refreshEnabledLive.observe(viewLifecycleOwner, Observer(findRefreshButton()::setEnabled))
        // The emitted flag is passed unchanged as the visibility of the progress overlay.
        viewModel.readyFlagLive.observe(viewLifecycleOwner, Observer {
            ViewUtils.setVisible(
                findProgressView(), it
            )
        })
        // This observer, like the others, is bound to viewLifecycleOwner.
        // All of them share the view's lifecycle scope.
        viewModel.lowBatteryStateLive.observe(viewLifecycleOwner, Observer {
            binding.keyfobsLowBatteryNotificationSwitch.bind(it)
        })
    }

    /**
     * Each emission rebuilds the markers from scratch. clearTags runs first so markers from an
     * earlier state do not linger, and the threshold control's enabled state follows
     * isCalibrationAllowed.
     */
    private fun updateTagRanges(screenState: IglaDevicesRootBluetoothSettingsViewModel.CalibrationState) {
        binding.belveNia.clearTags()
        binding.authThresholdView.isEnabled = screenState.isCalibrationAllowed
        for (tag in screenState.keyfobs) {
            // A tag with a non-negative RSSI is skipped; tags before and after it are still
            // drawn.
            if (tag.rssi >= 0) {
                continue
            }
            // A tag whose kind is null ends the whole loop, so that tag and every later one are
            // not drawn. Example: for keyfobs [A(rssi -60, TAG), B(-50, null), C(-40, PHONE)],
            // only A is drawn.
            when (tag.kind ?: break) {
                DeviceKind.TAG -> binding.belveNia.addTag(
                    TagType.SimpleTag,
                    tag.number.toString(),
                    tag.rssi
                )
                DeviceKind.PHONE -> binding.belveNia.addTag(
                    TagType.PhoneTag,
                    tag.number.toString(),
                    tag.rssi
                )
            }
        }
    }

    private fun setupListeners() {
        findToolbar().setNavigationOnClickListener {
            viewModel.navigateToBack()
        }
        binding.authThresholdView.setSeekBarChangedPositionListener { index: Int ->
            viewModel.selectCalibrationOption(index)
        }
        binding.authThresholdView.setOnRefreshClickListener {
            viewModel.loadAuthThreshold()
        }
        binding.smartphonePairingMode.setClickListener {
            // The options are the labels of all SmartRegType values in declaration order, so the
            // index the dialog reports maps back through values()[index] to the same entry.
            val values = SmartRegType.values()
            val options = ArrayList<String>(values.size)

            for (value in values) {
                options.add(getString(value.labelRes))
            }

            // The preselected index is found by matching the text currently shown against the
            // labels; indexOf gives -1 when no label matches.
            SingleChoiceDialog.create(
                SingleChoiceDialog.SingleChoiceDialogArguments(
                    getString(R.string.smartphone_registration),
                    binding.smartphonePairingMode.valueView().text.let {
                        options.indexOf(it)
                    },
                    options.toTypedArray(),
                    { index: Int -> viewModel.setSmartphoneAuthMode(SmartRegType.values()[index]) }
                )
            )
                .show(childFragmentManager, "smartphone pairing mode")
        }
        binding.smartphonePairingMode.setRefreshListener {
            viewModel.loadSmartphoneAuthMode()
        }
        binding.authorizationType.setClickListener {
            // Only these three modes are offered. The same array supplies both the labels and the
            // index-to-mode mapping in the callback, so the two stay in the same order.
            val values = arrayOf(
                DeviceMode.KLB_AUTH_MODE_MULTI,
                DeviceMode.KLB_AUTH_MODE_RF,
                DeviceMode.KLB_AUTH_MODE_SLAVE
            )
            val options = ArrayList<String>(values.size)
            for (value in values) {
                options.add(getString(value.titleRes))
            }

            SingleChoiceDialog.create(
                SingleChoiceDialog.SingleChoiceDialogArguments(
                    getString(R.string.keyless_authorization_type),
                    binding.authorizationType.valueView().text.let {
                        options.indexOf(it)
                    },
                    options.toTypedArray(),
                    { index: Int -> viewModel.setAuthorizationType(values[index]) }
                )
            )
                .show(childFragmentManager, "authorization type")
        }
        binding.authorizationType.setRefreshListener {
            viewModel.loadAuthorizationType()
        }
        // Each switch writes its checked state through its own setter, and each refresh listener
        // reloads only that one value from the view model.
        binding.authorizationViaExternalWire.setSwitchListener { _, isChecked ->
            viewModel.setExternalWireAuthorization(isChecked)
        }
        binding.authorizationViaExternalWire.setRefreshListener {
            viewModel.bindExternalWireState()
        }
        // This switch is wired to setInvertOutput and bindInvertOutputState, which also feed its
        // display through invertOutputStateLive.
        binding.alertAuthorizationSwitch.setSwitchListener { _, isChecked ->
            viewModel.setInvertOutput(isChecked)
        }
        binding.alertAuthorizationSwitch.setRefreshListener {
            viewModel.bindInvertOutputState()
        }
        // This switch is wired to setAccessUnlock and bindAccessUnlockState, matching the
        // accessUnlockStateLive observer that binds it.
        binding.invertAnalogBlockingOutput.setSwitchListener { _, isChecked ->
            viewModel.setAccessUnlock(isChecked)
        }
        binding.invertAnalogBlockingOutput.setRefreshListener {
            viewModel.bindAccessUnlockState()
        }
        binding.extraOption.setSwitchListener { _, isChecked ->
            viewModel.setAdditionalOption(isChecked)
        }
        binding.extraOption.setRefreshListener {
            viewModel.bindAdditionalOptionState()
        }
        binding.keyfobsLowBatteryNotificationSwitch.setSwitchListener { _, isChecked ->
            viewModel.setLowBatteryNotification(isChecked)
        }
        binding.keyfobsLowBatteryNotificationSwitch.setRefreshListener {
            viewModel.bindLowBatteryState()
        }
        // Opens help about the options through the view model rather than navigating from the
        // fragment directly.
        binding.deviceInfo.setOnClickListener {
            viewModel.openOptionHelp()
        }
        // The toolbar refresh button reloads every setting, the same call that onResume makes.
        findRefreshButton().setOnClickListener {
            viewModel.loadAll()
        }
        // Opens help about tags through the view model.
        binding.extraOptions.setOnClickListener {
            viewModel.openTagHelp()
        }
    }
}
