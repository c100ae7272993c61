/*
 * Runs the registration form and reacts to UI states from RegistrationViewModel. Editing a field
 * or clicking the checkbox works out again whether submit is enabled, and editing a field clears
 * that field's shown error. Submit hands the five field values to register, and the states that
 * come back drive the shared progress bar, the submit button and per-field error texts. The view
 * model's factory reads the injected map, so injection in onAttach must finish before the view
 * model is first read.
 */
package app.registration

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics2
import app.databinding.FragmentRegistrationBinding
import app.dialog.InfoDialog2
import app.format.LinkedSpannableString
import app.injection.user.FragmentComponentHolder
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.error.user.UsernameValidationError
import com.alrorio.author.connect.core.model.spannable.LinkedString
import javax.inject.Inject
import javax.inject.Provider
import registration.RegistrationScreenParameters
import registration.RegistrationUiState
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

@SuppressLint("ResourceType")
class RegistrationFragment : BindingFragment<FragmentRegistrationBinding>() {

    /**
     * Passes false for attach, so the inflated root is not added to container here.
     */
    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentRegistrationBinding.inflate(inflater, container, false)

    /**
     * Set by the injection in onAttach. The factory below reads it through a lambda, so reading
     * the view model before onAttach would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelProvider: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>

    /**
     * Created on first access by LazyViewModel, which is given this fragment and a factory backed
     * by the injected map.
     */
    private val viewModel: RegistrationViewModel by LazyViewModel(
        RegistrationViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider },
    )
    /**
     * Fetched from this fragment's ViewModelStore, so the same holder comes back for as long as
     * that store lives, including across configuration changes.
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this).get(FragmentComponentHolder::class.java)
    }
    /**
     * Belongs to the host activity's layout, not to this fragment's binding. It is lazy, so the
     * lookup waits until a state first shows or hides it.
     */
    private val progressBarView by lazy { requireActivity().findViewById<ContentLoadingProgressBar>(R.id.loading_progress) }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that injected fields are ready for every later
        // lifecycle step.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupPhoneAutofill()
        setupTextWatchers()
        setupClickListeners()
        observeViewState()
        setupAgreement()
    }

    /**
     * The cast requires the host to be an AppCompatActivity, and requireNotNull throws if setting
     * the toolbar leaves no action bar.
     */
    private fun setupToolbar() {
        (requireContext() as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            requireNotNull(supportActionBar).run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
    }

    /**
     * The view setup runs once per created view in onViewCreated, so returning to the screen adds
     * no further text watchers, observers or listeners.
     */
    override fun onResume() {
        super.onResume()
    }

    private fun setupPhoneAutofill() {
        // Autofill hints and autofill importance exist from API 26, so older devices get no phone
        // autofill hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.run {
                registrationPhoneNumberInput.setAutofillHints("phoneNumberDevice")
                registrationPhoneNumberInput.importantForAutofill =
                    View.IMPORTANT_FOR_AUTOFILL_YES
            }
        }
    }

    /**
     * Each field gets its own watcher that works out the submit state again. The name, surname and
     * both password watchers also clear their errors, so a shown error disappears on the first
     * edit. The phone watcher leaves any phone error in place. The method returns the
     * repeat-password watcher.
     */
    private fun setupTextWatchers(): TextWatcher = with(binding) {
        val usernameTextWatcher = TextWatcherAdapter();
        usernameTextWatcher.setOnTextChangedListener { _, _, _, _ ->
            updateSubmitState()
            userNameInputLayout.isErrorEnabled = false
        }
        userNameInput.addTextChangedListener(usernameTextWatcher)

        val surnameTextWatcher = TextWatcherAdapter();
        surnameTextWatcher.setOnTextChangedListener { _, _, _, _ ->
            updateSubmitState()
            userSurnameInputLayout.isErrorEnabled = false
        }
        userSurnameInput.addTextChangedListener(surnameTextWatcher)

        val phoneNumberTextWatcher = TextWatcherAdapter()
        phoneNumberTextWatcher.setOnTextChangedListener { _, _, _, _ ->
            updateSubmitState()
        }
        registrationPhoneNumberInput.addTextChangedListener(phoneNumberTextWatcher)

        val passwordTextWatcher = TextWatcherAdapter()
        passwordTextWatcher.setOnTextChangedListener { _, _, _, _ ->
            updateSubmitState()
            // Either password field clears the errors on both layouts, because PasswordError sets
            // the same message on both.
            passwordInputLayout.isErrorEnabled = false
            repeatPasswordInputLayout.isErrorEnabled = false
        }
        passwordInput.addTextChangedListener(passwordTextWatcher)

        val repeatPasswordTextWatcher = TextWatcherAdapter()
        repeatPasswordTextWatcher.setOnTextChangedListener { _, _, _, _ ->
            updateSubmitState()
            passwordInputLayout.isErrorEnabled = false
            repeatPasswordInputLayout.isErrorEnabled = false
        }
        repeatPasswordInput.addTextChangedListener(repeatPasswordTextWatcher)

        repeatPasswordTextWatcher
    }

    private fun setupClickListeners() {
        binding.registrationNextButton.setOnClickListener {
            // Tracked on every tap, before register is called.
            Analytics2.trackSubmit(this)
            // Values are passed by position as name, surname, phone, password and repeat password;
            // reordering them would swap the fields in the parameters.
            viewModel.register(
                RegistrationScreenParameters(
                    binding.userNameInput.formattedText,
                    binding.userSurnameInput.formattedText,
                    binding.registrationPhoneNumberInput.phone,
                    binding.passwordInput.formattedText,
                    binding.repeatPasswordInput.formattedText
                )
            )
        }

        binding.toolbar.setNavigationOnClickListener {
            // Back navigation goes through the view model rather than through this fragment's own
            // back stack.
            viewModel.navigateToBack()
        }

        binding.registrationPhoneNumberInputLayout.setEndIconOnClickListener {
            // Shown on the child fragment manager and tagged with the dialog's simple class name.
            InfoDialog2.newInstance(getString(R.string.user_phone_number_info)).show(
                childFragmentManager,
                InfoDialog2::class.simpleName
            )
        }
    }

    private fun setupAgreement() {
        binding.agreementTermsCheckbox.run {
            setOnClickListener {
                // Checking the box fires no text watcher, so the click listener has to work out
                // the submit state itself.
                updateSubmitState()
            }
            // Without this movement method, the clickable span in the text would not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The terms word becomes a link that calls openPolicyTermScreen on the view model,
            // colored with login_text_color.
            setText(
                LinkedSpannableString(
                    getString(R.string.accept_agreement_terms),
                    LinkedString(
                        getString(R.string.terms),
                        viewModel::openPolicyTermScreen,
                        ContextCompat.getColor(requireContext(), R.color.login_text_color)
                    )
                ).toSpannable(),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    /**
     * Enabled only when all five fields are non-empty and the terms box is checked. For example,
     * every field filled but the box unchecked gives false. Only emptiness is checked here; format
     * errors come back as UI states.
     */
    private fun updateSubmitState() {
        binding.run {
            registrationNextButton.isEnabled =
                userNameInput.formattedText.isNotEmpty() &&
                        userSurnameInput.formattedText.isNotEmpty() &&
                        registrationPhoneNumberInput.phone.isNotEmpty() &&
                        passwordInput.formattedText.isNotEmpty() &&
                        repeatPasswordInput.formattedText.isNotEmpty() &&
                        agreementTermsCheckbox.isChecked
        }
    }

    private fun observeViewState() {
        // The view is the lifecycle owner here, so the observer is removed with the view.
        viewModel.getUiState().observe(viewLifecycleOwner) {
            // Error states hide the progress bar, but only SnackbarError enables submit again.
            // After a field error, the button keeps the disabled state that Loading set until an
            // edit works it out again.
            when (it) {
                RegistrationUiState.Idle -> {
                    progressBarView.hide()
                    // Idle works out the submit state again rather than simply enabling it, so an
                    // incomplete form stays locked.
                    updateSubmitState()
                }
                RegistrationUiState.Loading -> {
                    progressBarView.show()
                    // Disabled while loading so that a second tap cannot start another register
                    // call.
                    binding.registrationNextButton.isEnabled = false
                }
                is RegistrationUiState.Error.CommonError.PhoneNumberError -> {
                    progressBarView.hide()
                    binding.registrationPhoneNumberInputLayout.run {
                        error = getString(it.messageId)
                        isErrorEnabled = true
                    }
                }
                is RegistrationUiState.Error.CommonError.SnackbarError -> {
                    progressBarView.hide()
                    binding.registrationNextButton.isEnabled = true
                    showSnackbar(getString(it.messageId))
                }
                is RegistrationUiState.Error.ValidationError.UsernameError -> {
                    progressBarView.hide()
                    binding.userNameInputLayout.run {
                        error = resolveUsernameError(it.error)
                        isErrorEnabled = true
                    }
                }
                is RegistrationUiState.Error.ValidationError.SurnameError -> {
                    progressBarView.hide()
                    binding.userSurnameInputLayout.run {
                        error = resolveUsernameError(it.error)
                        isErrorEnabled = true
                    }
                }
                is RegistrationUiState.Error.ValidationError.PasswordError -> {
                    progressBarView.hide()
                    binding.passwordInputLayout.run {
                        error = getString(it.messageId)
                        isErrorEnabled = true
                    }
                    binding.repeatPasswordInputLayout.run {
                        error = getString(it.messageId)
                        isErrorEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Turns a validation error into text. ShortName uses a plurals resource with minimumCount as
     * both the quantity and the format argument, so a minimumCount of 3 picks the locale's form
     * for three and inserts 3. IncorrectSymbols uses its plain string.
     */
    private fun resolveUsernameError(error: UsernameValidationError): String {
        return when (error) {
            is UsernameValidationError.ShortName -> {
                resources.getQuantityString(
                    error.pluralsId,
                    error.minimumCount,
                    error.minimumCount
                )
            }
            is UsernameValidationError.IncorrectSymbols -> {
                getString(error.stringResId)
            }
        }
    }

    companion object {
        fun newInstance() = RegistrationFragment()
    }
}
