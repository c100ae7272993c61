/*
 * Shows extra Bluetooth options for one device as a vertical list of section headers and cells
 * built at runtime. onAttach injects the view model factory from BluetoothActivity's component,
 * and the lazy viewModel is then built for the MAC address stored in the arguments. onViewCreated
 * rebuilds the cells from the view model's sections and items and keeps each cell in optionViews.
 * Clicks, switch toggles and refreshes go back to the view model. Its LiveData drives snackbars,
 * the blocking progress and the two outside-indication cells.
 */
package taldato

import app.ui.view.ViewUtils
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.BluetoothAdditionalOptionsBinding
import app.session.di.DeviceViewModelFactory
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView
import com.alrorio.author.connect.customviews.CellOptionStatus
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import app.device5.OptionState
import app.device5.StatusState
import javax.inject.Inject
import ui.dialog.showSnackbar

class BluetoothAdditionalOptionsFragment : BindingFragment<BluetoothAdditionalOptionsBinding>() {

    /**
     * Set in onAttach, which runs before onViewCreated, so it is ready before the lazy viewModel
     * first reads it.
     */
    @Inject
    lateinit var viewModelFactory: DeviceViewModelFactory.Factory

    /**
     * Built on first access and then cached. The fragment needs arguments holding a MAC string:
     * requireArguments throws without arguments, and requireNotNull throws if the key is missing.
     * Using this as the owner scopes the view model to the fragment, not to its view.
     */
    private val viewModel: ExtraOptionsViewModel by lazy {
        val mac = requireNotNull(
            requireArguments().getString(
                KEY_MAC_ADDRESS,
            ),
        )
        ViewModelProvider(
            this,
            viewModelFactory.create(mac),
        )[ExtraOptionsViewModel::class.java]
    }

    // Cell views by option, so their state can be updated later
    private val optionViews = hashMapOf<OptionItem, View>()

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): BluetoothAdditionalOptionsBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return BluetoothAdditionalOptionsBinding.inflate(
            inflater,
            container,
            false,
        )
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. requireNotNull throws IllegalArgumentException if
        // BluetoothActivity returns no component holder.
        requireNotNull(BluetoothActivity.componentHolder())
            .component
            .inject(
                this,
            )
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed view's cells, so the map holds no old views until the
        // next rebuild.
        optionViews.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cells must exist before the observers are attached, because the status handlers look
        // cells up in optionViews and skip any cell that is missing.
        rebuildOptions()
        setupActionBar()
        setupListeners()
        setupViewModelObserving()
    }

    private fun rebuildOptions() {
        // Clearing both the map and the container before adding means a repeat call leaves no
        // stale cells or duplicate rows.
        optionViews.clear()
        binding.tableSectionsContainer.removeAllViews()
        // With an empty section array the container stays empty and only the toolbar remains.
        val sections = viewModel.getSections()

        sections.forEach { section ->
            addSectionHeader(section)
            addSectionCells(section)
        }
    }

    private fun setupActionBar() {
        (requireContext() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarView.toolbar)
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar?.title = getString(R.string.bluetooth_extra_options_screen_title)
        }
    }

    private fun setupListeners() {
        binding.toolbarView.toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }

        binding.toolbarView.actionButton.setOnClickListener {
            // The toolbar's action button asks the view model to observe all items; it does not
            // navigate.
            viewModel.observeAllItems()
        }
    }

    private fun setupViewModelObserving() {
        // Each event carries an OptionalText that is resolved against the current context before
        // the snackbar is shown.
        viewModel.getNavigationEvents().observe(viewLifecycleOwner, Observer { text ->
            this.showSnackbar(text.getString(context))
        })

        viewModel.getToggleState().observe(viewLifecycleOwner, Observer {
            // The emitted value shows or hides the blocking progress view.
            ViewUtils.setVisible(binding.blockingProgress, it)
        })

        // A single OptionState drives both outside-indication cells at once.
        viewModel.getStatus().observe(viewLifecycleOwner, Observer { state ->
            updateSwitchCell(state)
            updateStatusCell(state)
        })
    }

    private fun updateSwitchCell(
        state: OptionState,
    ) {
        // Returns quietly when the device's sections exclude the alternative button section,
        // because then this cell was never created.
        val cellOption = optionViews[OptionItem.OUTSIDE_INDICATION_BUTTON_ACTIONS] as? CellOptionSwitch ?: return
        cellOption.applyState(state)
    }

    private fun updateStatusCell(
        state: OptionState,
    ) {
        val cellOption = optionViews[OptionItem.OUTSIDE_INDICATION_BUTTON_STATUS] as? CellOptionStatus
            ?: return
        // Only LOADING gets PlaceholderDuration. ON, OFF and ERROR all get ErrorDuration, and only
        // the status text tells them apart. For example, OFF gives ErrorDuration with the
        // not_configured string.
        cellOption.applyState(
            when (state) {
                OptionState.LOADING -> StatusState.PlaceholderDuration
                else -> StatusState.ErrorDuration
            },
        )
        cellOption.setStatus(statusTextOf(state).getString(context))
    }

    private fun addSectionHeader(section: OptionSection) {
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A new params object is made for every header added.
        val layoutParam = LinearLayoutCompat.LayoutParams(width, height)

        val header = createHeaderView(section)
        binding.tableSectionsContainer.addView(header, layoutParam)
    }

    private fun addSectionCells(section: OptionSection) {
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val layoutParam = LinearLayoutCompat.LayoutParams(width, height)

        // Each item's cell is appended right after its section header and recorded by item. If an
        // item appeared in two sections, the later cell would replace the earlier map entry, and
        // only that later cell would receive state updates.
        viewModel.getItemsForSection(section).forEach { item ->
            val cellView = createOptionView(item)
            binding.tableSectionsContainer
                .addView(cellView, layoutParam)
            optionViews[item] = cellView
        }
    }

    private fun createOptionView(item: OptionItem): View {
        // The when covers every OptionItem with no else branch, so a new item fails to compile
        // until it gets a branch here and in titleOf.
        return when (item) {
            OptionItem.PANIC_BUTTON_LEARNING_MODE,
            OptionItem.PANIC_BUTTON_RESET,
            OptionItem.IGNORE_BUTTON_MODE,
            OptionItem.IGNORE_BUTTONS_CLEAR,
            OptionItem.QUARIZO_REGISTRATION_MODE,
            OptionItem.RADIO_UPDATE_MODE,
            OptionItem.USER_SETTINGS_RESET,
            -> {
                // The style is applied both through the theme wrapper and as the view's default
                // style resource.
                val themeContext = ContextThemeWrapper(
                    context,
                    R.style.BackgroundClickableViewStyle,
                )
                BaseTitleValueDisclosureView(
                    themeContext,
                    null,
                    R.style.BackgroundClickableViewStyle,
                ).apply {
                    title = titleOf(item).getString(context)
                    setSubtitleVisible(false)
                    setOnClickListener {
                        // The click passes the item to the view model, which decides the action
                        // for each of these seven items.
                        viewModel.handleItemClick(item)
                    }
                }
            }

            OptionItem.OUTSIDE_INDICATION_BUTTON_ACTIONS -> {
                CellOptionSwitch(requireContext()).apply {
                    setOptionName(titleOf(item).getString(context))
                    // The switch state goes straight to setIgnoreEnabled; it is not kept locally.
                    setSwitchListener { _, isOn ->
                        viewModel.setIgnoreEnabled(isOn)
                    }
                }
            }

            OptionItem.OUTSIDE_INDICATION_BUTTON_STATUS -> {
                CellOptionStatus(requireContext()).apply {
                    setOptionName(titleOf(item).getString(context))
                    setRefreshListener {
                        // A refresh on the status cell goes back to the view model with this item.
                        viewModel.handleOutsideItem(item)
                    }
                }
            }
        }
    }

    /**
     * Every header is the same themed text view with no text set, whatever section is passed.
     */
    private fun createHeaderView(section: OptionSection): View {
        return AppCompatTextView(
            ContextThemeWrapper(
                context,
                R.style.TableEmptyHeaderTextViewStyle,
            ),
            null,
            R.style.TableEmptyHeaderTextViewStyle,
        )
    }

    private fun titleOf(item: OptionItem): OptionalText {
        // The when covers every item, so each OptionItem maps to exactly one string resource.
        val titleRes = when (item) {
            OptionItem.PANIC_BUTTON_LEARNING_MODE ->
                R.string.bluetooth_extra_options_panic_button_learning_mode_cell_title

            OptionItem.PANIC_BUTTON_RESET ->
                R.string.bluetooth_extra_options_panic_button_reset_cell_title

            OptionItem.IGNORE_BUTTON_MODE ->
                R.string.bluetooth_extra_options_ignore_button_mode_cell_title

            OptionItem.IGNORE_BUTTONS_CLEAR ->
                R.string.bluetooth_extra_options_clear_ignore_buttons_cell_title

            OptionItem.QUARIZO_REGISTRATION_MODE ->
                R.string.bluetooth_extra_options_quarizo_pairing_mode_cell_title

            OptionItem.RADIO_UPDATE_MODE ->
                R.string.bluetooth_extra_options_radio_update_mode_cell_title

            OptionItem.USER_SETTINGS_RESET ->
                R.string.bluetooth_extra_options_reset_user_settings_cell_title

            OptionItem.OUTSIDE_INDICATION_BUTTON_ACTIONS ->
                R.string.bluetooth_extra_options_outside_indication_button_action_cell_title

            OptionItem.OUTSIDE_INDICATION_BUTTON_STATUS ->
                R.string.bluetooth_extra_options_outside_indication_button_status_cell_title
        }
        // The resource ID is wrapped unresolved; callers resolve it with getString(context).
        return OptionalText.StringId(titleRes)
    }

    private fun statusTextOf(state: OptionState): OptionalText.StringId {
        // Maps all four OptionState values. For example, ON gives configured and ERROR gives
        // error.
        return when (state) {
            OptionState.LOADING -> OptionalText.StringId(R.string.loading)
            OptionState.ON -> OptionalText.StringId(R.string.configured)
            OptionState.OFF -> OptionalText.StringId(R.string.not_configured)
            OptionState.ERROR -> OptionalText.StringId(R.string.error)
        }
    }

    companion object {

        /**
         * newInstance writes the MAC under this key and the viewModel initializer reads it back.
         */
        private const val KEY_MAC_ADDRESS: String = "BluetoothAdditionalOptionsFragment_arguments"

        fun newInstance(
            mac: String,
        ): BluetoothAdditionalOptionsFragment {
            // The MAC is kept in the arguments bundle, so it is still there when the system
            // recreates the fragment.
            return BluetoothAdditionalOptionsFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_MAC_ADDRESS, mac)
                }
            }
        }

        /** Same as newInstance. */
        fun create(mac: String): BluetoothAdditionalOptionsFragment = newInstance(mac)
    }
}
