/*
 * Shows an accelerometer settings screen with a main power switch and four sensor rows (weak blow,
 * strong blow, tilt, motion), each with a switch, a refresh action and a seek bar. In onAttach,
 * Dagger fills the view model provider map through a component kept in a holder view model. The
 * lazily built AccelerometerViewModel is created from that map. User actions flow into the view
 * model, and its LiveData pushes state back into the rows, the refresh button and the rows'
 * enabled flags. The toolbar is set up in onViewCreated, and listeners and observers are wired in
 * onResume.
 */
package app.accelerometer2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.google.android.material.appbar.MaterialToolbar
import app.databinding.AccelerometerSettingsBinding
import app.di9.AccelerometerComponentHolder
import accelerometer.AccelerometerViewModel
import javax.inject.Inject
import javax.inject.Provider
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel

class AccelerometerSettingsFragment : BindingFragment<AccelerometerSettingsBinding>() {

    /**
     * Filled by inject() in onAttach; it must be set before viewModel is first read, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * The map is passed inside a lambda, so it is only read when the factory is needed, after
     * injection, and not while this field is initialised during construction.
     */
    private val viewModelLazy = LazyViewModel(
        viewModelClass = AccelerometerViewModel::class,
        ownerProducer = FragmentProvider(this),
        factoryProducer = FactoryProviderFromMapAlt({ viewModelProvider })
    )

    /**
     * Scoped to this fragment's ViewModelStore, so the same holder, and the component it gives
     * out, is returned on every access while that store lives; the lazy defers the lookup until
     * onAttach first reads it.
     */
    private val componentHolderLazy = lazy {
        ViewModelProvider(this).get(AccelerometerComponentHolder::class.java)
    }

    private val viewModel: AccelerometerViewModel get() = viewModelLazy.value

    private val componentHolder: AccelerometerComponentHolder get() = componentHolderLazy.value

    /**
     * Looked up from the root view on every access; requireView() throws if called before the view
     * exists or after it is destroyed.
     */
    private val refreshButton: AppCompatImageButton
        get() = requireView().findViewById(R.id.refresh_button)

    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)

    /**
     * The four sensor rows use the same pattern: the switch sends its new state with the row's
     * current seek bar value, refresh reloads that row, and the seek bar reports only when a drag
     * ends.
     */
    private fun bindListeners() {
        val binding = binding
        toolbar.setNavigationOnClickListener(::onBackClicked)

        // Unlike the sensor rows, the main switch has no seek bar and only toggles power.
        binding.mainSettingSwitch.setSwitchListener(::onMainSwitchChanged)
        binding.mainSettingSwitch.setRefreshListener(::onMainRefreshClicked)

        val weakBlow = binding.weakBlow
        weakBlow.setSwitchAction { viewModel.setWeakBlow(it, weakBlow.seekbarValue) }
        weakBlow.setRefreshListener(::onWeakBlowRefreshClicked)
        weakBlow.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Only the final position of a drag reaches the view model, not every intermediate
            // progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The listener parameter is nullable, so a null bar is ignored.
                if (seekBar != null) {
                    viewModel.applyWeakBlow(seekBar.progress)
                }
            }
        })

        val strongBlow = binding.strongBlow
        strongBlow.setSwitchAction { viewModel.setStrongBlow(it, strongBlow.seekbarValue) }
        strongBlow.setRefreshListener(::onStrongBlowRefreshClicked)
        strongBlow.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    viewModel.applyStrongBlow(seekBar.progress)
                }
            }
        })

        val tiltSensor = binding.tiltSensor
        tiltSensor.setSwitchAction { viewModel.setTilt(it, tiltSensor.seekbarValue) }
        tiltSensor.setRefreshListener(::onTiltRefreshClicked)
        tiltSensor.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    viewModel.applyTilt(seekBar.progress)
                }
            }
        })

        val motionSensor = binding.motionSensor
        motionSensor.setSwitchAction { viewModel.setMotion(it, motionSensor.seekbarValue) }
        motionSensor.setRefreshListener(::onMotionResetClicked)
        motionSensor.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    viewModel.applyMotion(seekBar.progress)
                }
            }
        })

        refreshButton.setOnClickListener(::onRefreshButtonClicked)
    }

    private fun onBackClicked(view: View) {
        viewModel.navigateToBack()
    }

    private fun onMainSwitchChanged(button: CompoundButton, value: Boolean) {
        viewModel.setPowerOn(value)
    }

    private fun onMotionResetClicked(view: View) {
        viewModel.loadMotion()
    }

    private fun onRefreshButtonClicked(view: View) {
        viewModel.reload()
    }

    private fun onMainRefreshClicked(view: View) {
        viewModel.loadOptionState()
    }

    private fun onWeakBlowRefreshClicked(view: View) {
        viewModel.loadWeakBlow()
    }

    private fun onStrongBlowRefreshClicked(view: View) {
        viewModel.loadStrongBlow()
    }

    private fun onTiltRefreshClicked(view: View) {
        viewModel.loadTilt()
    }

    private fun setupToolbar() {
        (requireContext() as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            // Shows the up arrow, whose clicks reach onBackClicked through the navigation listener
            // set in bindListeners.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.accelerometer_settings)
        }
    }

    /**
     * Each LiveData is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    private fun observeViewModel() {
        val binding = binding
        viewModel.run {
            optionState.observe(viewLifecycleOwner, binding.mainSettingSwitch::updateState)
            weakBlow.observe(viewLifecycleOwner, binding.weakBlow::updateState)
            strongBlow.observe(viewLifecycleOwner, binding.strongBlow::updateState)
            tilt.observe(viewLifecycleOwner, binding.tiltSensor::updateState)
            motion.observe(viewLifecycleOwner, binding.motionSensor::updateState)
            // The refresh button's enabled state tracks refreshEnabled directly.
            refreshEnabled.observe(viewLifecycleOwner, refreshButton::setEnabled)
            // When power is off, all four sensor rows are disabled; the main switch itself stays
            // usable.
            powerOn.observe(viewLifecycleOwner) {
                with(binding) {
                    weakBlow.isEnabled = it
                    strongBlow.isEnabled = it
                    tiltSensor.isEnabled = it
                    motionSensor.isEnabled = it
                }
            }
        }
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AccelerometerSettingsBinding {
        // Passes false for attach, because the fragment framework adds the returned view to the
        // container itself.
        return AccelerometerSettingsBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        // The first componentHolder access happens here, and injection runs before the base
        // onAttach so viewModelProvider is already set.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so requireView() inside these calls finds the view.
        bindListeners()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    companion object {
        fun newInstance() = AccelerometerSettingsFragment()
    }
}
