/*
 * Hosts a settings screen with three option switches and a refresh button, all driven by a view
 * model that each subclass supplies. Once the view exists, it installs the toolbar, routes every
 * toggle and per-cell refresh tap into the view model, then observes the view model's LiveData so
 * results come back into the cells. View references are looked up on demand, so everything here
 * must run between view creation and destruction.
 */
package comfort.settings

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.google.android.material.appbar.MaterialToolbar

abstract class BaseFragment :
    Fragment(R.layout.fragment_comfort_igla_x_settings) {

    /**
     * The subclass provides this instance. Every listener and observer below reads it, but only
     * after the view has been created.
     */
    abstract val viewModel: ComfortSettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        setupListeners()
        setupViewModelObserving()
    }

    private fun setupActionBar() {
        (requireContext() as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.comfort_systems)
        }
    }

    private fun setupListeners() {
        // Navigate back
        toolbar.setNavigationOnClickListener(::onNavigateBack)
        // Lock On Speed
        lockOnSpeedSetting.apply {
            setSwitchListener(::onLockOnSpeedToggled)
            // Inside apply, this is the cell itself, so the cell's view id is what reaches the
            // view model. The tapped refresh view (it) is ignored.
            setRefreshListener { onLockOnSpeedRefresh(this, it) }
        }
        // Unlock On Ign
        unlockOnIgnSetting.apply {
            setSwitchListener(::onUnlockOnIgnToggled)
            setRefreshListener { onUnlockOnIgnRefresh(this, it) }
        }
        // Start Stop
        startStopSwitch.apply {
            setSwitchListener(::onStartStopToggled)
            setRefreshListener { onStartStopRefresh(this, it) }
        }

        // Reloads all three options at once, unlike the per-cell refresh listeners, which reload
        // only their own option.
        refreshButton.setOnClickListener(::onRefreshClick)
    }

    private fun setupViewModelObserving() {
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        // inputEnabled only gates the refresh button. The switches follow their own OptionState
        // values.
        viewModel.inputEnabled.observe(viewLifecycleOwner) { refreshButton.isEnabled = it }
        viewModel.lockOnSpeedStatus.observe(viewLifecycleOwner) { lockOnSpeedSetting.setState(it) }
        viewModel.unlockOnIgnStatus.observe(viewLifecycleOwner) { unlockOnIgnSetting.setState(it) }
        viewModel.startStopStatus.observe(viewLifecycleOwner) { startStopSwitch.setState(it) }
    }

    /**
     * Each getter runs findViewById on every access and is not cached. requireView() throws
     * IllegalStateException if it is read while the fragment has no view.
     */
    private val toolbar: MaterialToolbar get() = requireView().findViewById(R.id.toolbar)
    private val lockOnSpeedSetting: CellOptionSwitch get() = requireView().findViewById(R.id.lock_on_speed_setting)
    private val unlockOnIgnSetting: CellOptionSwitch get() = requireView().findViewById(R.id.unlock_on_ign_setting)
    private val startStopSwitch: CellOptionSwitch get() = requireView().findViewById(R.id.start_stop_system)
    private val refreshButton: AppCompatImageButton get() = requireView().findViewById(R.id.refresh_button)

    private fun onNavigateBack(v: View?) { viewModel.navigateToBack() }

    private fun onRefreshClick(v: View?) { viewModel.reload() }

    private fun onLockOnSpeedToggled(v: CompoundButton?, state: Boolean) {
        viewModel.setLockOnSpeed(state)
    }

    private fun onLockOnSpeedRefresh(v: CellOptionSwitch, btn: View?) {
        // The view model picks the loader by this id. A cell whose id is not handled in
        // refreshSwitch produces no reload.
        viewModel.refreshSwitch(v.id)
    }

    private fun onUnlockOnIgnToggled(v: CompoundButton?, state: Boolean) {
        viewModel.setUnlockOnIgn(state)
    }

    private fun onUnlockOnIgnRefresh(v: CellOptionSwitch, btn: View?) {
        viewModel.refreshSwitch(v.id)
    }

    private fun onStartStopToggled(v: CompoundButton?, state: Boolean) {
        viewModel.setStartStop(state)
    }

    private fun onStartStopRefresh(v: CellOptionSwitch, btn: View?) {
        viewModel.refreshSwitch(v.id)
    }
}
