/*
 * Shows the comfort settings of one Bluetooth device and lets the user change them. newInstance
 * stores the device in the fragment's arguments, and onAttach injects the view model factory. The
 * view model is built from that device the first time it is read, in onViewCreated, where each
 * LiveData state is bound to its settings row. Each onStart sets up the toolbar and routes switch,
 * refresh and tap events to the view model; onStop clears the view model's disposables. Hands-free
 * and overspeed rows are hidden when the view model reports them unsupported, and their numeric
 * dialogs send parsed integers back.
 */
package bluetooth.options2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import app.databinding.IglaComfortOptionsBinding
import ui.dialog.message.MessageDialogFragment
import ui.dialog2.AlertData
import app.dialog.InputDialogFragment
import bluetooth.BluetoothScanDevice
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import app.di8.ComfortViewModelFactory
import app.ui.view.ViewUtils
import javax.inject.Inject

/**
 * Holds no setting state of its own; every row's state comes from the view model's LiveData, and
 * every user action goes to a view model method.
 */
class ComfortFragment : BindingFragment<IglaComfortOptionsBinding>() {

    /**
     * Must be injected before viewModel is first read, because the lazy initializer calls create
     * on it.
     */
    @Inject
    lateinit var viewModelFactory: ComfortViewModelFactory.Factory

    /**
     * Created on first access, which happens in onViewCreated. ViewModelProvider keeps the
     * instance in this fragment's store, so a recreated fragment gets the same view model back
     * instead of building a new one from the factory.
     */
    private val viewModel by lazy {
        val arguments = requireArguments()
        // Throws IllegalArgumentException when the argument is missing or, below API 33, holds
        // some other Parcelable. The safe cast turns a wrong type into null, and null then fails
        // here.
        val device = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                // Uses the typed overload on API 33 and above, where the untyped getParcelable is
                // deprecated.
                arguments.getParcelable(DEVICE_ARGUMENT, BluetoothScanDevice::class.java)
            } else {
                arguments.getParcelable<Parcelable>(DEVICE_ARGUMENT) as? BluetoothScanDevice
            }
        )
        // The factory result is checked for null too, so a factory that cannot serve this device
        // fails here rather than inside ViewModelProvider.
        ViewModelProvider(this, requireNotNull(viewModelFactory.create(device)))[ComfortViewModel::class.java]
    }

    /**
     * Both getters call findViewById on every access, and requireView throws IllegalStateException
     * if no view exists.
     */
    private val refreshButton: AppCompatImageButton get() = requireView().findViewById(R.id.refresh_button)
    private val toolbar: MaterialToolbar get() = requireView().findViewById(R.id.toolbar)

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = IglaComfortOptionsBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and throws IllegalArgumentException if the
        // activity's component has not been created yet.
        requireNotNull(BluetoothActivity.component).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onStart.
        viewModel.onConnectionClosed()
    }

    /**
     * Toolbar and listeners are set up on each start; observers are set up once per view in
     * onViewCreated. onStop clears the view model's disposables as the counterpart.
     */
    override fun onStart() {
        super.onStart()
        setupToolbar()
        bindListeners()
    }

    override fun onStop() {
        // Clears the disposables before super.onStop, so pending view model work tied to this
        // screen ends while the fragment is still stopping.
        viewModel.clearDisposables()
        super.onStop()
    }

    private fun showResetValueDialog(currentValue: String) {

        // The typed text is parsed with toInt on save. Its length is limited by maxSpeedBytes.
        val dialog = InputDialogFragment.factory.create(
            InputDialogFragment.InputDialogArgs(
                hint = OptionalText.StringId(R.string.igla_comfort_speed_over_reset_value_dialog_title),
                currentValue = currentValue,
                inputType = InputType.TYPE_CLASS_NUMBER,
                maxLength = viewModel.maxSpeedBytes,
                onSave = { value: String -> viewModel.submitOverspeedResetValue(value.toInt()) }
            )
        )
        // Shares its tag with the overspeed value dialog.
        dialog.show(childFragmentManager, "InputDialogFragmentTag")
    }

    private fun showOverspeedValueDialog(currentValue: String) {

        val dialog = InputDialogFragment.factory.create(
            InputDialogFragment.InputDialogArgs(
                hint = OptionalText.StringId(R.string.igla_comfort_speed_over_value_dialog_title),
                currentValue = currentValue,
                inputType = InputType.TYPE_CLASS_NUMBER,
                maxLength = viewModel.maxSpeedBytes,
                onSave = { value: String -> viewModel.submitOverspeedValue(value.toInt()) }
            )
        )
        dialog.show(childFragmentManager, "InputDialogFragmentTag")
    }

    private fun showInfoDialog(message: String) {

        // The title and button come from resources, and the body is the already resolved message
        // text.
        val dialog = MessageDialogFragment.newInstance(AlertData(OptionalText.StringId(R.string.comfort_systems), OptionalText.StringValue(message), OptionalText.StringId(android.R.string.ok)))
        dialog.show(childFragmentManager, "InfoDialogFragmentTag")
    }

    private fun setupToolbar() {
        // Requires the fragment to be hosted in an AppCompatActivity; the cast throws
        // ClassCastException otherwise.
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Because this runs on every onStart, the title and up button are set again each time the
        // fragment becomes visible.
        activity.supportActionBar?.title = getString(R.string.comfort_systems)
    }

    private fun observeViewModel() {

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again with the next view.
        viewModel.mirrorsFoldingState.observe(viewLifecycleOwner) { state -> binding.mirrorsFolding.setState(state) }
        viewModel.comfortState.observe(viewLifecycleOwner) { state -> binding.comfort.setState(state) }
        viewModel.ventilationState.observe(viewLifecycleOwner) { state -> binding.ventilation.setState(state) }
        viewModel.lockBySpeedState.observe(viewLifecycleOwner) { state -> binding.lockBySpeed.setState(state) }
        viewModel.unlockByIgnitionState.observe(viewLifecycleOwner) { state -> binding.unlockByIgnition.setState(state) }
        viewModel.handsFreeComfortState.observe(viewLifecycleOwner) { state -> binding.comfortHandsfreeSetting.setState(state) }
        viewModel.overspeedComfortState.observe(viewLifecycleOwner) { state -> binding.comfortOverspeedSetting.setState(state) }
        viewModel.overspeedValueState.observe(viewLifecycleOwner) { state -> binding.comfortOverspeedValueSetting.setState(state) }
        viewModel.overspeedResetValueState.observe(viewLifecycleOwner) { state -> binding.comfortOverspeedResetValueSetting.setState(state) }
        // The button is looked up once, when the observer is registered
        viewModel.loadingFlag.observe(viewLifecycleOwner, refreshButton::setEnabled)
        // The message is resolved with the current context and shown in a new info dialog for each
        // emission.
        viewModel.validationMessage.observe(viewLifecycleOwner) { message -> showInfoDialog(message.getString(context)) }
    }

    /**
     * Runs on every onStart, and each setter replaces the listener set by the previous start.
     */
    private fun bindListeners() {
        toolbar.setNavigationOnClickListener { viewModel.navigateBack() }

        binding.mirrorsFolding.setSwitchListener { _, checked -> viewModel.setMirrorsFolding(checked) }
        binding.mirrorsFolding.setRefreshListener { viewModel.loadMirrorsFolding() }

        binding.comfort.setSwitchListener { _, checked -> viewModel.setComfort(checked) }
        binding.comfort.setRefreshListener { viewModel.loadComfort() }

        binding.ventilation.setSwitchListener { _, checked -> viewModel.setVentilation(checked) }
        binding.ventilation.setRefreshListener { viewModel.loadVentilation() }

        binding.lockBySpeed.setSwitchListener { _, checked -> viewModel.setLockBySpeed(checked) }
        binding.lockBySpeed.setRefreshListener { viewModel.loadLockBySpeed() }

        binding.unlockByIgnition.setSwitchListener { _, checked -> viewModel.setUnlockByIgnition(checked) }
        binding.unlockByIgnition.setRefreshListener { viewModel.loadUnlockByIgnition() }

        // A row that is hidden gets no listeners, so its refresh and switch never reach the view
        // model.
        when (viewModel.isHandsFreeSupported) {
            true -> {
                binding.comfortHandsfreeSetting.setSwitchListener { _, checked -> viewModel.setHandsFreeComfort(checked) }
                binding.comfortHandsfreeSetting.setRefreshListener { viewModel.loadHandsFreeComfort() }
            }
            false -> {
                ViewUtils.setVisible(binding.comfortHandsfreeSetting, false)
            }
        }

        when (viewModel.isOverspeedSupported) {
            true -> {
                binding.comfortOverspeedSetting.setSwitchListener { _, checked -> viewModel.setOverspeedComfort(checked) }
                binding.comfortOverspeedSetting.setRefreshListener { viewModel.loadOverspeedComfort() }

                binding.comfortOverspeedValueSetting.setRefreshListener { viewModel.loadOverspeedSpeedLimit() }
                binding.comfortOverspeedValueSetting.setClickListener {
                    // The stored value is converted to Int and then to text, so the dialog shows a
                    // whole number. Any null step, such as a missing selection or an empty value,
                    // leaves the dialog field empty.
                    val current = viewModel.overspeedValueSelection?.value?.toInt()?.toString()
                    showOverspeedValueDialog(current ?: "")
                }

                binding.comfortOverspeedResetValueSetting.setRefreshListener { viewModel.loadOverspeedResetValue() }
                binding.comfortOverspeedResetValueSetting.setClickListener {
                    // Same conversion as the overspeed value row. The result is sent through
                    // submitOverspeedResetValue instead of submitOverspeedValue.
                    val current = viewModel.overspeedResetValue?.value?.toInt()?.toString()
                    showResetValueDialog(current ?: "")
                }
            }
            // All three overspeed rows are hidden together, because the value and reset value rows
            // belong to the overspeed switch.
            false -> {
                ViewUtils.setVisible(binding.comfortOverspeedSetting, false)
                ViewUtils.setVisible(binding.comfortOverspeedValueSetting, false)
                ViewUtils.setVisible(binding.comfortOverspeedResetValueSetting, false)
            }
        }

        // Refreshes every setting at once; its enabled state follows loadingFlag.
        refreshButton.setOnClickListener { viewModel.refreshAll() }
    }

    companion object {

        /**
         * This key links newInstance to the viewModel initializer, which reads the device back
         * from the same key.
         */
        private const val DEVICE_ARGUMENT = "device argument"

        /**
         * Storing the device in arguments, not in a field, means it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(device: BluetoothScanDevice): ComfortFragment {
            val fragment = ComfortFragment()
            val arguments = Bundle()
            arguments.putParcelable(DEVICE_ARGUMENT, device)
            fragment.arguments = arguments
            return fragment
        }

        /** Same as newInstance. */
        fun create(device: BluetoothScanDevice): ComfortFragment = newInstance(device)
    }
}
