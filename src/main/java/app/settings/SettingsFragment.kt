/*
 * Shows the keyless auth-mode setting screen and hands every user action to an abstract
 * SettingsViewModel that subclasses supply. Once the view exists, it sets up the toolbar as the
 * action bar, wires the listeners, and then observes the view model's LiveData. The toolbar back
 * button, the refresh button and the setting's refresh listener each call the view model. Tapping
 * the setting opens a single-choice dialog of modes, and the chosen index goes back to the view
 * model. The state LiveData then updates the setting cell.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.dialog.SingleChoiceDialog
import app.databinding.KeylessIglaXSettingsBinding
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment

abstract class SettingsFragment : BindingFragment<KeylessIglaXSettingsBinding>() {
    protected abstract val viewModel: SettingsViewModel

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): KeylessIglaXSettingsBinding {
        return KeylessIglaXSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        setupListeners()
        setupViewModelObserving()
    }

    /**
     * The host context must be an AppCompatActivity, because the cast fails for any other host.
     */
    private fun setupActionBar() = with(requireContext() as AppCompatActivity) {
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.keyless_settings_screen_title))
    }

    private fun showModePicker() {
        val modes = viewModel.modes
        // The dialog items keep the order of viewModel.modes, so the picked index maps straight
        // back to the same mode in selectMode. The preselected index is the title that matches the
        // cell's current subtitle, or -1 when no title matches.
        val titles = modes.map { getString(it.titleRes) }
        SingleChoiceDialog.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(R.string.auth_type_keyless_block_setting_cell_title),
                selectedIndex = titles.indexOf(binding.keylessAuthModeSetting.subtitle.text),
                itemNames = titles.toTypedArray(),
                onSelected = { index -> viewModel.selectMode(index) }
            ),
        ).show(childFragmentManager, null)
    }

    private fun setupListeners() = with(binding) {
        toolbarBinding.toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }

        keylessAuthModeSetting.setRefreshListener {
            viewModel.loadDeviceInfo()
        }

        keylessAuthModeSetting.setOnClickListener {
            showModePicker()
        }

        toolbarBinding.refreshButton.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun setupViewModelObserving() {
        // refreshEnabled is true while no request is running, so retry is enabled only then.
        viewModel.refreshEnabled.observe(viewLifecycleOwner) {
            binding.toolbarBinding.refreshButton.isEnabled = it
        }

        viewModel.state.observe(viewLifecycleOwner) {
            binding.keylessAuthModeSetting.setState(it)
        }
    }
}
