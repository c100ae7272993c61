/*
 * Drives a settings screen whose rows are wired both ways to the view model. Switch toggles,
 * refresh taps and dialog choices are forwarded as view-model calls, and LiveData from the view
 * model is pushed back into each row's state. onViewCreated runs the action bar, listener and
 * observer setup in that order. Observers are tied to viewLifecycleOwner, so they stop when the
 * view is destroyed rather than when the fragment is.
 */
package app.selterel.viewmodel

import alarm.protocol.BlockMode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ImmoIglaXSettingsBinding
import app.dialog.SingleChoiceDialog
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment

/**
 * Base screen for selterel security settings. Subclasses provide viewModel, and this class ties
 * each setting row to its load, set and state members.
 */
abstract class SecuritySettingsFragment : BindingFragment<ImmoIglaXSettingsBinding>() {

    /**
     * Every listener and observer below goes through this property, so a subclass must have it
     * ready by the time onViewCreated runs.
     */
    protected abstract val viewModel: SecuritySettingsViewModel

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): ImmoIglaXSettingsBinding {
        return ImmoIglaXSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        setupListeners()
        setupViewModelObserving()
    }

    private fun setupActionBar() {
        // The context is cast to AppCompatActivity, so hosting this fragment in any other kind of
        // context throws ClassCastException here.
        val appCompatActivity = requireContext() as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbarBinding.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.title = getString(R.string.immo_settings_screen_title)
    }

    private fun showAntiHijackingDialog() {
        // The checked choice is found by matching the row's current subtitle text against these
        // labels; when the subtitle matches none of them, indexOf gives -1.
        val modes = viewModel.getModes().map { getString(it.labelRes) }
        SingleChoiceDialog.factory.create(
                SingleChoiceDialog.Arguments(
                        title = getString(R.string.anti_hijacking_setting_cell_title),
                        checkedItem = modes.indexOf(binding.antiCarJackModeSetting.subtitle.text),
                        choices = modes.toTypedArray(),
                        onSelect = { viewModel.selectMode(it) }
                )
        ).show(childFragmentManager, null)
    }

    private fun showAuthModeDialog() {
        // Preselection works only when the auth row's subtitle holds one of these same
        // authModeTitle strings.
        val modes = viewModel.getAuthModes().map { authModeTitle(it) }
        SingleChoiceDialog.factory.create(
                SingleChoiceDialog.Arguments(
                        title = getString(R.string.igla_security_settings_immo_auth_mode_title),
                        checkedItem = modes.indexOf(binding.immoAuthModeSetting.subtitle.text),
                        choices = modes.toTypedArray(),
                        onSelect = { viewModel.selectAuthMode(it) }
                )
        ).show(childFragmentManager, null)
    }

    private fun setupListeners() {
        binding.toolbarBinding.toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }

        // Each switch row pairs a set call for toggles with a load call for its refresh button,
        // and the rows below repeat this pattern.
        binding.startEngineTabooSetting.setSwitchListener { _, isChecked -> viewModel.setMainFlag(isChecked) }
        binding.startEngineTabooSetting.setRefreshListener {
            viewModel.loadMainState()
        }
        binding.lockAfterEngineOffSetting.setSwitchListener { _, isChecked -> viewModel.setStatusFlag(isChecked) }
        binding.lockAfterEngineOffSetting.setRefreshListener {
            viewModel.loadStatusState()
        }
        binding.factoryImmoBlockSetting.setSwitchListener { _, isChecked -> viewModel.setFlagState(isChecked) }
        binding.factoryImmoBlockSetting.setRefreshListener {
            viewModel.loadFlagState()
        }
        // The two choice rows open a dialog on tap instead of toggling, and their refresh calls
        // their own load method.
        binding.immoAuthModeSetting.setOnClickListener { showAuthModeDialog() }
        binding.immoAuthModeSetting.setRefreshListener { viewModel.loadAuthTypes() }
        binding.antiCarJackModeSetting.setOnClickListener { showAntiHijackingDialog() }
        binding.antiCarJackModeSetting.setRefreshListener { viewModel.loadModeSettings() }
        binding.antiCarJackOffByFobSetting.setSwitchListener { _, isChecked -> viewModel.setEnabledFlag(isChecked) }
        binding.antiCarJackOffByFobSetting.setRefreshListener {
            viewModel.loadEnabledState()
        }

        binding.toolbarBinding.reloadButton.setOnClickListener {
            viewModel.reload()
        }
    }

    private fun setupViewModelObserving() {
        viewModel.getMainState().observe(viewLifecycleOwner) {
            binding.startEngineTabooSetting.setState(it)
        }
        viewModel.getStatusState().observe(viewLifecycleOwner) {
            binding.lockAfterEngineOffSetting.setState(it)
        }
        viewModel.getFlagState().observe(viewLifecycleOwner) {
            binding.factoryImmoBlockSetting.setState(it)
        }
        viewModel.getAuthTypes().observe(viewLifecycleOwner) {
            binding.immoAuthModeSetting.bindState(it)
        }
        viewModel.getModeSelection().observe(viewLifecycleOwner) {
            binding.antiCarJackModeSetting.bindState(it)
        }
        viewModel.getEnabledState().observe(viewLifecycleOwner) {
            binding.antiCarJackOffByFobSetting.setState(it)
        }
        // The reload button's enabled state follows this value directly: true enables it and false
        // disables it.
        viewModel.getProgressVisible().observe(viewLifecycleOwner) {
            binding.toolbarBinding.reloadButton.isEnabled = it
        }
    }

    /**
     * Maps each BlockMode to its title string; with no else branch, the when must cover every
     * BlockMode value, so a new value needs a branch here.
     */
    private fun authModeTitle(mode: BlockMode) = getString(
            when (mode) {
                BlockMode.MULTI -> R.string.igla_security_settings_immo_auth_mode_multi_title
                BlockMode.STEP_BY_STEP -> R.string.igla_security_settings_immo_auth_mode_step_by_step_title
                BlockMode.SLAVE -> R.string.igla_security_settings_immo_auth_mode_slave_title
                BlockMode.DOUBLE -> R.string.igla_security_settings_immo_auth_mode_double_title
            }
    )
}
