/*
 * Runs the pairing-mode settings screen on top of a view model that each subclass supplies. The
 * toolbar, the click listeners and the LiveData observers are set up in onViewCreated, once the
 * layout from the Fragment constructor has been inflated. Clicks on the pairing cell and the
 * refresh button are passed on to the view model. Its state and refresh-enabled streams are bound
 * back to those same views. To choose a pairing option, the user picks from a single-choice
 * dialog, and the chosen index is sent to selectPairingOption.
 */
package settings3

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import app.dialog.SingleChoiceDialog
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionStatus
import com.google.android.material.appbar.MaterialToolbar

abstract class BaseFragment : Fragment(R.layout.fragment_general_igla_x_settings) {

    abstract val viewModel: BaseViewModel

    /**
     * Views are looked up on every call instead of being cached, so these helpers only work while
     * the view exists, because requireView throws otherwise.
     */
    private fun findToolbar(): MaterialToolbar = requireView().findViewById(R.id.toolbar)
    private fun findPairingModeCell(): CellOptionStatus =
        requireView().findViewById(R.id.smartphone_pairing_mode)

    private fun findRefreshButton(): AppCompatImageButton =
        requireView().findViewById(R.id.refresh_button)

    private fun setupToolbar() {
        // The cast expects the host to be an AppCompatActivity, and any other host throws
        // ClassCastException.
        val activity = requireContext() as AppCompatActivity

        activity.setSupportActionBar(findToolbar())
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setTitle(getString(R.string.general_settings_screen_title))
    }

    private fun showPairingOptionDialog() {

        // Labels keep the order of viewModel.pairingOptions, so a dialog index points to the same
        // enum position in selectPairingOption.
        val pairingOptions =
            viewModel.pairingOptions.map { getString(it.labelRes) }

        // The preselected index comes from matching the cell's shown subtitle against the labels.
        // If no label matches, indexOf gives -1.
        val selectedItemIndex =
            pairingOptions.indexOf(findPairingModeCell().subtitle.text)

        val factory = SingleChoiceDialog
        val dialogArgs = factory.create(
            SingleChoiceDialog.SingleChoiceDialogArguments(
                title = getString(R.string.smartphone_as_tag_setting_cell_title),
                selectedIndex = selectedItemIndex,
                itemNames = pairingOptions.toTypedArray()
            ) { viewModel.selectPairingOption(it) }
        )
        dialogArgs.show(childFragmentManager, null)
    }

    private fun setupListeners() {
        findToolbar().setNavigationOnClickListener { viewModel.navigateToBack() }

        findPairingModeCell().setRefreshListener {
            viewModel.onPairingModeCellClicked(findPairingModeCell().id)
        }

        findPairingModeCell().setClickListener { showPairingOptionDialog() }

        findRefreshButton().setOnClickListener { viewModel.refresh() }
    }

    private fun setupViewModelObserving() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so bindState
        // never reaches a view that is gone.
        viewModel.state.observe(viewLifecycleOwner) {
            findPairingModeCell().bindState(it)
        }

        viewModel.refreshEnabled.observe(viewLifecycleOwner) {
            findRefreshButton().isEnabled = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupListeners()
        setupViewModelObserving()
    }
}
