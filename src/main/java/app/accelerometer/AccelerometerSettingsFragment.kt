/*
 * Accelerometer settings screen for one device. Its view model is keyed by the MAC address passed
 * in the arguments. User input from a main switch and four switch-plus-seek-bar rows (weak blow,
 * strong blow, tilt, motion) goes to that view model, and its LiveData state is drawn back into
 * the rows. onAttach injects the assisted factory, onViewCreated sets up the toolbar and observers
 * and then reloads, and onResume binds the listeners. The lazy view model needs both the injected
 * factory and the "mac" argument, so nothing may touch it before onAttach.
 */
package app.accelerometer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import app.databinding.AccelerometerSettingsBinding
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import app.di9.MacViewModelFactory
import accelerometer.AccelerometerViewModel2 as AccelerometerViewModel

class AccelerometerSettingsFragment : BindingFragment<AccelerometerSettingsBinding>() {

    companion object Factory {
        /**
         * Stores the address under the "mac" key, which the lazy view model reads; a fragment
         * built any other way fails with IllegalArgumentException at first view model access.
         */
        fun create(mac: String): AccelerometerSettingsFragment {

            val fragment = AccelerometerSettingsFragment()

            val arguments = Bundle()
            arguments.putString("mac", mac)
            fragment.arguments = arguments

            return fragment

        }
    }

    /**
     * Set by component injection in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MacViewModelFactory.SessionViewModelAssistedFactory

    // The view model is created for the device whose MAC address is passed in the arguments.
    private val viewModel: AccelerometerViewModel by lazy {
        val mac = requireNotNull(arguments?.getString("mac"))
        // Inside its own initializer the local is not yet in scope, so the right-hand side refers
        // to the injected field.
        val viewModelFactory = viewModelFactory.create(mac)
        // The provider is scoped to this fragment's ViewModelStore, so the factory is only used
        // when the store has no instance yet.
        ViewModelProvider(this, viewModelFactory)[AccelerometerViewModel::class.java]
    }

    /**
     * Looked up through requireView on every access, so this throws when called while the fragment
     * has no view.
     */
    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)

    private val refreshButton: AppCompatImageButton
        get() = requireView().findViewById(R.id.refresh_button)

    override fun inflateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): AccelerometerSettingsBinding {
        return AccelerometerSettingsBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onAttach(context: Context) {
        // Throws IllegalArgumentException if the activity's component holder is null. Injection
        // runs before super.onAttach so the factory field is set before any later lifecycle step
        // can build the view model.
        val component = requireNotNull(BluetoothActivity.componentViewModel())
        component.component.inject(this)
        super.onAttach(context)
    }

    /**
     * Listeners are attached on every resume; the observers are added once per view in
     * onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        bindListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Observers are registered before reload, so the reloaded values reach the rows.
        observeViewModel()
        viewModel.reload()
    }

    private fun bindListeners() {
        toolbar.setNavigationOnClickListener(this::onBackClicked)

        binding.mainSettingSwitch.setSwitchListener(this::onMainSwitchChanged)
        binding.mainSettingSwitch.setRefreshListener(this::onMainRefreshClicked)

        binding.weakBlow.apply {
            // Toggling sends the row's current seekbarValue along with the flag, so the level
            // shown on the bar is kept when the row is switched on or off.
            setSwitchAction { isEnabled ->
                viewModel.setWeakBlowLevel(isEnabled, seekbarValue)
            }
            setRefreshListener(this@AccelerometerSettingsFragment::onWeakBlowRefreshClicked)
            // Only onStopTrackingTouch forwards a value, so one update is sent per drag when the
            // user releases the thumb, not one per progress step.
            setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) =
                    Unit

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // A null seek bar is ignored and nothing is sent.
                    seekBar ?: return
                    viewModel.setWeakBlowProgress(seekBar.progress)
                }
            })
        }

        binding.strongBlow.apply {
            setSwitchAction { isEnabled ->
                viewModel.setStrongBlowLevel(isEnabled, seekbarValue)
            }
            setRefreshListener(this@AccelerometerSettingsFragment::onStrongBlowRefreshClicked)
            setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) =
                    Unit

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar ?: return
                    viewModel.setStrongBlowProgress(seekBar.progress)
                }
            })
        }

        binding.tiltSensor.apply {
            setSwitchAction { isEnabled ->
                viewModel.setTiltLevel(isEnabled, seekbarValue)
            }
            setRefreshListener(this@AccelerometerSettingsFragment::onTiltRefreshClicked)
            setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar ?: return
                    viewModel.setTiltProgress(seekBar.progress)
                }
            })
        }

        binding.motionSensor.apply {
            setSwitchAction { isEnabled ->
                viewModel.setMotionLevel(isEnabled, seekbarValue)
            }
            setRefreshListener(this@AccelerometerSettingsFragment::onMotionRefreshClicked)
            setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit
                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar ?: return
                    viewModel.setMotionProgress(seekBar.progress)
                }
            })
        }

        // The global refresh button sits outside the binding and is found through requireView,
        // unlike the rows.
        refreshButton.setOnClickListener(this::onRefreshButtonClicked)
    }

    private fun onBackClicked(view: View) {
        viewModel.navigateToBack()
    }

    private fun onMainSwitchChanged(
        view: CompoundButton,
        value: Boolean,
    ) {
        viewModel.setSensorEnabled(value)
    }

    private fun onMotionRefreshClicked(view: View) {
        viewModel.refreshMotion()
    }

    private fun onRefreshButtonClicked(view: View) {
        viewModel.refresh()
    }

    private fun onMainRefreshClicked(view: View) {
        viewModel.loadSensorState()
    }

    private fun onWeakBlowRefreshClicked(view: View) {
        viewModel.loadWeakBlowState()
    }

    private fun onStrongBlowRefreshClicked(view: View) {
        viewModel.loadStrongBlowState()
    }

    private fun onTiltRefreshClicked(view: View) {
        viewModel.loadTiltState()
    }

    private fun setupToolbar() {
        // Assumes the host is an AppCompatActivity; any other host throws ClassCastException.
        val context = requireContext() as AppCompatActivity

        context.setSupportActionBar(toolbar)
        context.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        context.supportActionBar?.setTitle(getString(R.string.accelerometer_settings))
    }

    private fun observeViewModel() {
        // Local copy captured by the observer lambdas below.
        val binding = binding

        viewModel.optionState.observe(viewLifecycleOwner, binding.mainSettingSwitch::updateState)

        viewModel.weakBlowState.observe(viewLifecycleOwner, binding.weakBlow::updateState)

        viewModel.strongBlowState.observe(viewLifecycleOwner, binding.strongBlow::updateState)

        viewModel.tiltState.observe(viewLifecycleOwner, binding.tiltSensor::updateState)

        viewModel.motionState.observe(viewLifecycleOwner, binding.motionSensor::updateState)

        // The refresh button's enabled state follows progressFlag directly.
        viewModel.progressFlag.observe(viewLifecycleOwner, refreshButton::setEnabled)

        // The non-null assertion throws NullPointerException if activeState ever emits null.
        viewModel.activeState.observe(viewLifecycleOwner) { isEnabled ->
            val isEnabled = isEnabled!!

            // Only the four detail rows follow activeState; the main switch stays usable so the
            // sensor can be turned back on.
            binding.weakBlow.isEnabled = isEnabled
            binding.strongBlow.isEnabled = isEnabled
            binding.tiltSensor.isEnabled = isEnabled
            binding.motionSensor.isEnabled = isEnabled
        }
    }

}
