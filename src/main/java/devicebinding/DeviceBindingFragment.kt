/*
 * Runs a screen that pairs a modem: the user picks a modem type from tabs or a card shuffle, types
 * a serial number and pairing code (plus car model and comment when the MULTIACCOUNT feature is
 * on), then submits. Each edit is written into the view model's form state and re-checks whether
 * the submit button is enabled. The view model is built from screenArgs with the injected factory,
 * so injection in onAttach must happen before viewModelDelegate is first read. Pairing results
 * arrive as PairingState through uiState and drive the activity's progress bar, field errors and a
 * snackbar.
 */
package devicebinding

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics2
import app.ui.result.ScreenArgs
import app.databinding.ModemBindingFragmentBinding
import app.rest.di.FragmentComponentHolder
import app.ui.CardType
import app.ui.view.setVisible
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar
import com.google.android.material.tabs.TabLayout
import devicebinding.ModemBindingViewModel.ModemType
import devicebinding.PairingState.PairingError
import devicebinding.PairingState.PairingError.ValidationError
import javax.inject.Inject
import pairing2.PairingViewModelFactory
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

class DeviceBindingFragment : BindingFragment<ModemBindingFragmentBinding>() {

    companion object {
        /**
         * screenArgs is kept only in a field and not in the fragment's arguments Bundle, so a
         * fragment recreated by the system has it null.
         */
        fun newInstance(screenArgs: ScreenArgs): DeviceBindingFragment =
            DeviceBindingFragment().apply { this.screenArgs = screenArgs }
    }

    @Inject
    lateinit var viewModelProvider: PairingViewModelFactory.Factory
    private var screenArgs: ScreenArgs? = null

    /**
     * Lazy, so the first read comes after onAttach has injected viewModelProvider; a read before
     * injection with non-null screenArgs would hit an uninitialized lateinit.
     */
    private val viewModelDelegate: ModemBindingViewModel by lazy {
        // After a rotation screenArgs is null but the view model is kept, so no factory is needed.
        val factory: ViewModelProvider.Factory? = screenArgs?.let { viewModelProvider.create(it) }
        // Without a factory the lookup depends on the ModemBindingViewModel already held in this
        // fragment's ViewModelStore.
        val provider = factory?.let { ViewModelProvider(this, factory = it) } ?: ViewModelProvider(this)
        provider[ModemBindingViewModel::class.java]
    }

    private val componentHolderDelegate: FragmentComponentHolder by lazy {
        // Scoped to this fragment's ViewModelStore, so the same holder is returned on every attach
        // of this fragment instance and across configuration changes.
        ViewModelProvider(this)[FragmentComponentHolder::class.java]
    }

    private val progressBarDelegate by lazy {
        // The progress bar is part of the host activity's layout, not this fragment's view; lazy
        // so requireActivity is only called once the fragment is attached.
        requireActivity().findViewById<MultiJobProgressBar>(R.id.loading_progress)
    }

    @Inject
    lateinit var featureManager: FeatureToggleManager

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ModemBindingFragmentBinding = ModemBindingFragmentBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before any use of viewModelProvider or
        // featureManager, both of which are lateinit.
        componentHolderDelegate.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupCards()
        setupTextWatchers()
        // setupCards runs before setupTextWatchers, so the serial field cleared by the first
        // onTabPositionSelected call fires no watcher; observers are registered last.
        observeEvents()
    }

    private fun setupToolbar() {
        // Requires the host context to be an AppCompatActivity, otherwise the cast throws
        // ClassCastException.
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        requireNotNull(activity.supportActionBar).setDisplayHomeAsUpEnabled(false)
        // The navigation icon opens support rather than going back.
        binding.toolbar.setNavigationOnClickListener { viewModelDelegate.openSupport() }
    }

    private fun onTabPositionSelected(position: Int) {
        // An out-of-range position returns without changes; for example, selectedTabPosition is -1
        // when no tab is selected, and getOrNull(-1) gives null.
        val modemType =
            viewModelDelegate.allowedModemTypes().getOrNull(position) ?: return

        viewModelDelegate.updateFormState { current -> current.copy(modemType = modemType) }

        when (modemType) {
            ModemType.ATLAS_COMPASS -> {
                applyAtlasCompassUi()
            }

            ModemType.IGLA_X -> {
                applyIglaXUi()
            }
        }

        // Once watchers exist, clearing the field fires the serial watcher, which rebuilds
        // serialNumber from the new prefix and empty text and re-checks the button.
        binding.fragmentBindingSerialInput.setText(null)
    }

    private fun setMaxLength(
        text: EditText,
        maxLength: Int,
    ) {
        // Replaces every existing filter on the field with this one length filter.
        text.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(maxLength)
        )
    }

    private fun applyAtlasCompassUi() = with(binding) {
        userAppealText.setText(getString(R.string.user_appeal_atlas_compas))
        pinLayout.hint = getString(R.string.title_pin_atlas_compass)
        fragmentBindingShuffle.selectCard(
            CardType.ATLAS
        )
        // The prefix is shown by the layout and is not part of the typed text; the serial watcher
        // adds it back when building serialNumber.
        serialLayout.prefixText =
            viewModelDelegate.getPrefixText(ModemType.ATLAS_COMPASS)
        fragmentBindingSerialInput.setInputType(InputType.TYPE_CLASS_TEXT)
        setMaxLength(
            fragmentBindingSerialInput,
            viewModelDelegate.getMaxLength(ModemType.ATLAS_COMPASS)
        )
    }

    private fun applyIglaXUi() = with(binding) {
        userAppealText.setText(getString(R.string.user_appeal_iglax))
        pinLayout.hint = getString(R.string.title_binding_code_iglax)
        fragmentBindingShuffle.selectCard(
            CardType.IGLAX
        )
        serialLayout.prefixText =
            viewModelDelegate.getPrefixText(ModemType.IGLA_X)
        serialLayout.setPrefixTextAppearance(
            R.style.TextInput
        )
        fragmentBindingSerialInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        setMaxLength(
            fragmentBindingSerialInput,
            viewModelDelegate.getMaxLength(
                ModemType.IGLA_X
            )
        )
    }


    // Ввод данных и срабатывание кнопки
    private fun setupTextWatchers() {
        // serialNumber is the prefix followed by the typed text, e.g. prefix "AB" and input "1234"
        // give "AB1234"; a null prefix counts as empty.
        binding.fragmentBindingSerialInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                setOnTextChangedListener { _, _, _, _ ->
                    viewModelDelegate.updateFormState { screenParameters ->
                        screenParameters.copy(
                            serialNumber =
                                binding.serialLayout.prefixText?.toString().orEmpty() +
                                        binding.fragmentBindingSerialInput.getFormattedText()
                        )
                    }
                    // Editing clears any error left by an earlier SerialNumberError.
                    binding.serialLayout.isErrorEnabled = false
                    updateSubmitButton()
                }
            }
        )

        binding.fragmentBindingPinInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                setOnTextChangedListener { _, _, _, _ ->
                    viewModelDelegate.updateFormState { screenParameters ->
                        screenParameters.copy(pairingCode = binding.fragmentBindingPinInput.getFormattedText())
                    }
                    binding.pinLayout.isErrorEnabled = false
                    updateSubmitButton()
                }
            }
        )
        // These two watchers are only attached under the same flag that makes their layouts
        // visible in setupCards.
        if (featureManager.isFeatureEnabled(
                ApplicationFeature.MULTIACCOUNT
            )
        ) {
            binding.carModelTextInput.addTextChangedListener(
                TextWatcherAdapter().apply {
                    setOnTextChangedListener { _, _, _, _ ->
                        viewModelDelegate.updateFormState { screenParameters ->
                            screenParameters.copy(carModel = binding.carModelTextInput.getFormattedText())
                        }
                        binding.carModelTextLayout.isErrorEnabled = false
                        updateSubmitButton()
                    }
                }
            )
            binding.commentTextInput.addTextChangedListener(
                TextWatcherAdapter().apply {
                    setOnTextChangedListener { _, _, _, _ ->
                        viewModelDelegate.updateFormState { screenParameters ->
                            screenParameters.copy(comment = binding.commentTextInput.getFormattedText())
                        }
                        binding.commentTextLayout.isErrorEnabled = false
                        updateSubmitButton()
                    }
                }
            )
        }
    }

    private fun observeEvents() {
        // Tied to viewLifecycleOwner so binding is only touched while the view exists.
        viewModelDelegate.uiState.observe(viewLifecycleOwner) {
            when (it) {
                // Completed only hides the progress bar; nothing else on this screen reacts to it.
                PairingState.Completed -> progressBarDelegate.hide()
                PairingState.Loading -> progressBarDelegate.show()
                is ValidationError.SerialNumberError -> with(binding.serialLayout) {
                    progressBarDelegate.hide()
                    error = getString(it.errorMessageId)
                    isErrorEnabled = true
                }

                is ValidationError.PairingCodeError -> with(binding.pinLayout) {
                    progressBarDelegate.hide()
                    error = getString(it.errorMessageId)
                    isErrorEnabled = true
                }

                is PairingError.NetworkError -> {
                    progressBarDelegate.hide()
                    // Network errors belong to no single field, so they are shown in a snackbar
                    // instead of on a layout.
                    showSnackbar(
                        this@DeviceBindingFragment, getString(it.errorMessageId)
                    )
                }
            }
        }
    }

    private fun setupCards() {
        // Cards keep the order of allowedModemTypes, so card and tab positions line up.
        val cards = viewModelDelegate.allowedModemTypes().map { type ->
            when (type) {
                ModemType.ATLAS_COMPASS -> CardType.ATLAS
                ModemType.IGLA_X -> CardType.IGLAX
            }
        }
        with(binding) {

            if (cards.size > 1) {
                fragmentBindingShuffle.setCards(cards)
                // The tab is chosen by card.ordinal, so CardType ordinals must match tab
                // positions; selecting the tab then runs onTabPositionSelected through the
                // listener below.
                fragmentBindingShuffle.cardChangeAction = { card ->
                    fragmentBindingTabLayout.getTabAt(card.ordinal)?.select()
                }

                // Applied once by hand because the tab already selected does not fire
                // onTabSelected for a listener added afterwards.
                onTabPositionSelected(fragmentBindingTabLayout.selectedTabPosition)

                fragmentBindingTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab is ignored.
                        onTabPositionSelected(tab?.position ?: return)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                })
            } else {
                fragmentBindingTabLayout.setVisible(false)
                fragmentBindingShuffle.setVisible(false)

                // With no allowed modem types, first() throws NoSuchElementException.
                singleCard.setImageResource(cards.first().drawableRes)
                singleCard.setVisible(true)
            }
            nextButton.setOnClickListener {
                // Analytics is logged on every click before submitting; the button's enabled state
                // is the only gate.
                Analytics2.logSubmitClick(this@DeviceBindingFragment)
                viewModelDelegate.submitLogin()
            }

            val multiaccountFeatureIsEnabled = featureManager.isFeatureEnabled(
                ApplicationFeature.MULTIACCOUNT
            )
            carModelTextLayout.setVisible(multiaccountFeatureIsEnabled)
            commentTextLayout.setVisible(multiaccountFeatureIsEnabled)
        }
    }

    private fun updateSubmitButton() {
        // Called after each edit, so the button follows the view model's validation as the user
        // types.
        binding.nextButton.isEnabled =
            viewModelDelegate.isFormValid()
    }
}
