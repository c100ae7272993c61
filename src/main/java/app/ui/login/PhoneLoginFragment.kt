/*
 * Shows a phone-number and password form, sends every edit to RestorePasswordViewModel and renders
 * the validation states it returns. On attach, a component from FragmentComponentHolder injects a
 * map of view-model providers, and the view model is created lazily from that map. On each resume
 * the fragment wires the continue and back buttons, starts observing uiStateLiveData once, and
 * attaches text watchers that push both field values and re-enable the continue button from
 * isFormValid. Field errors appear on the matching input layout and network errors as a snackbar.
 * The activity's shared progress bar is visible only in the Dismissed state.
 */
package app.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics2
import app.databinding.FragmentRestorePasswordBinding
import app.di.auth.FragmentComponentHolder
import app.validation.ValidationState
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import javax.inject.Inject
import javax.inject.Provider
import restorepassword.RestorePasswordScreenParameters
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

class PhoneLoginFragment : BindingFragment<FragmentRestorePasswordBinding>() {

    companion object {

        fun newInstance(): PhoneLoginFragment {
            return PhoneLoginFragment()
        }
    }

    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * The map is passed as a lambda rather than read directly: reading the lateinit field while
     * the fragment is being constructed would throw, because injection only happens in onAttach.
     */
    private val viewModel: RestorePasswordViewModel by LazyViewModel(
        RestorePasswordViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    /**
     * ViewModelProvider keeps this holder in the fragment's ViewModelStore, so the same holder,
     * and the component it caches, comes back after a configuration change.
     */
    private val daggerComponentHolder =
        lazy { ViewModelProvider(this).get(FragmentComponentHolder::class.java) }
    /**
     * The progress bar belongs to the host activity's layout, not this fragment's binding; it is
     * looked up on first use, which happens inside the view-state observer.
     */
    private val loadingProgressHolder =
        lazy { requireActivity().findViewById<ContentLoadingProgressBar>(R.id.loading_progress) }

    private val componentHolder: FragmentComponentHolder by daggerComponentHolder
    private val loadingProgress: ContentLoadingProgressBar by loadingProgressHolder
    /**
     * Set by observeViewState so that repeated resumes of the same fragment instance do not
     * register a second observer.
     */
    private var isObservingViewState = false

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRestorePasswordBinding {
        return FragmentRestorePasswordBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the view-model map is set before any later step
        // can create the view model through it.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        with(requireContext() as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            // requireNotNull fails fast if the activity still has no action bar after setting the
            // toolbar; the up arrow is shown and the title hidden.
            with(requireNotNull(supportActionBar)) {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
    }

    private fun setupClickListeners() {
        // The method references match View.OnClickListener, so each call replaces the previous
        // listener rather than adding another.
        binding.continueButton.setOnClickListener(::onSubmitClicked)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
    }

    // Returns the watcher attached to the password input
    private fun setupTextWatchers(): TextWatcher {
        // Each edit sends both current field values, not just the changed one, so the view model
        // always holds the complete form.
        val phoneNumberWatcher = TextWatcherAdapter()
        phoneNumberWatcher.setOnTextChangedListener { _, _, _, _ ->
            viewModel.updateForm(
                RestorePasswordScreenParameters(
                    phoneNumber = binding.phoneNumberInput.phone,
                    password = binding.passwordInput.getFormattedText()
                )
            )
            // Only this field's error is cleared; an error on the password field stays until that
            // field is edited.
            binding.phoneNumberInputLayout.isErrorEnabled = false
            refreshSubmitButton()
        }
        binding.phoneNumberInput.addTextChangedListener(phoneNumberWatcher)

        val passwordWatcher = TextWatcherAdapter()
        // Works the same as the phone watcher, but clears the password layout's error.
        passwordWatcher.setOnTextChangedListener { _, _, _, _ ->
            viewModel.updateForm(
                RestorePasswordScreenParameters(
                    phoneNumber = binding.phoneNumberInput.phone,
                    password = binding.passwordInput.getFormattedText()
                )
            )
            binding.passwordInputLayout.isErrorEnabled = false
            refreshSubmitButton()
        }
        binding.passwordInput.addTextChangedListener(passwordWatcher)
        return passwordWatcher
    }

    private fun observeViewState() {
        // Observed once with the fragment as owner, on the first resume; the observer stays until
        // the fragment is destroyed.
        if (isObservingViewState) return
        isObservingViewState = true
        // The owner is the fragment rather than its view lifecycle, so updates arrive only while
        // the fragment is at least started.
        viewModel.uiStateLiveData.observe(this) { uiState ->
            when (uiState) {
                ValidationState.Idle -> {
                    loadingProgress.hide()
                }

                is ValidationState.ValidationError.FieldValidationError.PhoneNumberError -> {
                    loadingProgress.hide()

                    binding.phoneNumberInputLayout.apply {
                        error = getString(uiState.errorMessageId)
                        isErrorEnabled = true
                    }
                }

                is ValidationState.ValidationError.FieldValidationError.PasswordError -> {
                    loadingProgress.hide()

                    binding.passwordInputLayout.apply {
                        error = getString(uiState.errorMessageId)
                        isErrorEnabled = true
                    }
                }

                is ValidationState.ValidationError.NetworkError -> {
                    loadingProgress.hide()

                    showSnackbar(getString(uiState.errorMessageId))
                }

                // Dismissed is the only state that shows the progress bar; every other branch
                // hides it.
                ValidationState.Dismissed -> {
                    loadingProgress.show()
                }
            }
        }
    }

    private fun onSubmitClicked(view: View) {
        // The submit event is tracked before submit, so it is recorded even if validation then
        // fails.
        Analytics2.trackSubmit(this)
        viewModel.submit()
    }

    private fun onBackClicked(view: View) {
        viewModel.navigateToBack()
    }

    private fun refreshSubmitButton() {
        // The button's enabled state mirrors the view model's current verdict, recomputed on every
        // edit.
        binding.continueButton.isEnabled = viewModel.isFormValid()
    }

    override fun onResume() {
        super.onResume()
        // Buttons, the observer and the watchers are wired on every resume; only the observer is
        // protected against repeats, by isObservingViewState.
        setupClickListeners()
        observeViewState()
        setupTextWatchers()
    }
}
