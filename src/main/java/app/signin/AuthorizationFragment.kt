/*
 * Shows the sign-in screen, with phone and password inputs, a remember checkbox and buttons that
 * mostly forward clicks to SignInViewModel. Injection in onAttach fills the provider map that the
 * view model factory reads, so it must happen before the view model is first used. onViewCreated
 * wires the toolbar, observers, text watchers and click listeners. Validation results from the
 * view model then drive the progress bar, field errors and snackbars. The typed phone number is
 * saved to the instance-state bundle and restored from it.
 */
package app.signin

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics2
import app.auth2.AuthorizationScreenParameters
import app.authorization.AuthorizationComponentHolder
import app.settings.AppSettings
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import app.window.OverflowMenu
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.views.customview.button.DemoButton
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import javax.inject.Provider
import text.TextWatcherAdapter
import ui.dialog.showSnackbar
import validation.DefaultError
import validation.PhoneNumberError
import validation.ValidationResult

/**
 * @see R.layout.fragment_authorization
 */
class AuthorizationFragment : Fragment(R.layout.fragment_authorization) {

	/**
	 * Filled by injection. FactoryProviderFromMapAlt reads it only when its lambda runs, so it
	 * must be set before the view model is first accessed.
	 */
	@Inject
	lateinit var viewModelProvider: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>

	@Inject
	lateinit var baseUrlManager: BaseUrlManager

	private val viewModel: SignInViewModel by LazyViewModel(
		SignInViewModel::class, FragmentProvider(this),
		FactoryProviderFromMapAlt { viewModelProvider }
	)

	/**
	 * Obtained through ViewModelProvider, so the holder is scoped to this fragment as a
	 * ViewModelStoreOwner and survives configuration changes like any other view model of this
	 * owner.
	 */
	private val daggerComponent: AuthorizationComponentHolder by lazy {
		ViewModelProvider(this)[AuthorizationComponentHolder::class.java]
	}

	/**
	 * Looked up in the host activity, not the fragment's view, and cached on first use. The
	 * activity layout must therefore contain R.id.loading_progress.
	 */
	private val progressBarView: ContentLoadingProgressBar by lazy { requireActivity().findViewById<ContentLoadingProgressBar>(R.id.loading_progress) }

	/**
	 * These getters search the fragment's view on every access. requireView() throws
	 * IllegalStateException when no view exists, so they must only be used between onViewCreated
	 * and the view's destruction.
	 */
	private val bluetoothTool: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.bluetooth_tool)
	private val startDemoButton: DemoButton get() = requireView().findViewById<DemoButton>(R.id.start_demo_button)
	private val helpButton: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.help_fab)
	private val infoButton: AppCompatImageButton get() = requireView().findViewById<AppCompatImageButton>(R.id.info_button)
	private val passwordInput: TextInputWithTrimSpace get() = requireView().findViewById<TextInputWithTrimSpace>(R.id.password_input)
	private val passwordLayoutView: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.password_input_layout)
	private val restorePasswordButton: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.restore_password_button)
	private val phoneInput: PhoneInputEditText get() = requireView().findViewById<PhoneInputEditText>(R.id.authorization_phone_number_input)
	private val phoneLayoutView: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.authorization_phone_number_input_layout)
	private val rememberCheckBox: AppCompatCheckBox get() = requireView().findViewById<AppCompatCheckBox>(R.id.remember_user_checkbox)
	private val authButton: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.auth_button)
	private val createAccountButton: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.create_account_button)
	private val toolbar: MaterialToolbar get() = requireView().findViewById<MaterialToolbar>(R.id.toolbar)

	override fun onAttach(context: Context) {
		// The loaded settings value is discarded by also(). Injection then fills viewModelProvider
		// and baseUrlManager before super.onAttach and before any later lifecycle step can reach
		// the view model.
		AppSettings.load().also { daggerComponent.getDaggerComponent(this).inject(this) }
		super.onAttach(context)
	}

	/**
	 * Listeners and observers are added once per view in onViewCreated, not on every resume.
	 */
	override fun onResume() {
		super.onResume()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		fun rememberPhoneNumber(number: String) = outState.putString(ARG_PHONE, number)
		// The view can be null here, so the input is found through view?.run instead of the
		// phoneInput getter, whose requireView() would throw. With no view or no input, nothing is
		// saved.
		view?.run {
			findViewById<PhoneInputEditText>(R.id.authorization_phone_number_input)
				?.phone?.let(::rememberPhoneNumber)
		}
		super.onSaveInstanceState(outState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar()
		// Visibility of the bluetooth tool is decided once per created view, from the view model.
		bluetoothTool.isVisible = viewModel.isBluetoothRootEnabled()
		observeViewModel()
		addTextWatchers()
		bindClickListeners()
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		// Runs after super.onViewStateRestored, so the saved number is applied last. Because
		// onViewCreated already added the text watchers, this setText also refreshes the auth
		// button state.
		fun restorePhoneNumber(number: String) = phoneInput.setText(number)
		savedInstanceState?.getString(ARG_PHONE)?.run(::restorePhoneNumber)
	}

	private fun setupToolbar() {
		// The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
		val activity = requireContext() as AppCompatActivity
		activity.setSupportActionBar(toolbar)
		// requireNotNull throws IllegalArgumentException if no support action bar exists after
		// setting the toolbar.
		requireNotNull(activity.supportActionBar)
			.run { setDisplayShowTitleEnabled(false) }
	}

	private fun bindClickListeners() {

		// Reads the inputs at click time, so the parameters reflect the current text and checkbox
		// state. The click is logged before the parameters go to signIn.
		authButton.setOnClickListener {
			Analytics2.logAuthorizationClick(this)
			val authParameters = AuthorizationScreenParameters(
				phoneNumber = phoneInput.phone,
				password = passwordInput.formattedText,
				isNeededRememberAuthorization = rememberCheckBox.isChecked
			)
			viewModel.signIn(authParameters)
		}

		// These buttons only call the view model method shown, and what each one opens is decided
		// there.
		startDemoButton.setOnClickListener {
			viewModel.skipOnboarding()
		}

		createAccountButton.setOnClickListener {
			viewModel.openPermissions()
		}

		restorePasswordButton.setOnClickListener {
			viewModel.openRegistration()
		}

		infoButton.setOnClickListener {
			viewModel.openSystemInfo()
		}

		bluetoothTool.setOnClickListener {
			viewModel.openHelp()
		}

		// The help button passes itself as the anchor view for the overflow menu.
		helpButton.setOnClickListener(::showHelpMenu)
	}

	private fun addTextWatchers() {
		passwordInput.addTextChangedListener(
			TextWatcherAdapter().apply {
				// Any edit to the password re-evaluates the auth button and clears the password
				// error set by the state observer. The phone watcher does the same for its own
				// field.
				doOnTextChanged { _, _, _, _ ->
					updateAuthButtonState()
					passwordLayoutView.isErrorEnabled = false
				}
			}
		)
		phoneInput.addTextChangedListener(
			TextWatcherAdapter().apply {
				doOnTextChanged { _, _, _, _ ->
					updateAuthButtonState()
					phoneLayoutView.isErrorEnabled = false
				}
			}
		)
	}

	private fun observeViewModel() {
		// Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
		// and are added again with the next view.
		viewModel.getState().observe(
			viewLifecycleOwner, { validationResult ->
				when (validationResult) {
					// Every outcome except Pending hides the progress bar, and Pending shows it.
					// Phone and password errors appear on their input layouts, DefaultError
					// appears as a snackbar, and Valid only hides the bar.
					ValidationResult.Valid -> progressBarView.hide()
					is PhoneNumberError -> {
						progressBarView.hide()
						phoneLayoutView.run {
							isErrorEnabled = true
							error = getString(validationResult.errorMessageId)
						}
					}
					is ValidationResult.ValidationError.PasswordError -> {
						progressBarView.hide()
						passwordLayoutView.run {
							isErrorEnabled = true
							error = getString(validationResult.errorMessageId)
						}
					}
					is DefaultError -> {
						progressBarView.hide()
						getString(validationResult.errorMessageId).run {
							showSnackbar(message = this)
						}
					}
					ValidationResult.Pending -> progressBarView.show()
				}
			}
		)

		// Only OpenURL events are handled here. Any other navigation event type is ignored by this
		// fragment.
		viewModel.getNavigationEvent().observe(viewLifecycleOwner, { navigationEvent ->
			if (navigationEvent is SignInViewModel.NavigationEvent.OpenURL) {
				openUrlInBrowser(navigationEvent.url)
			}
		})
	}

	private fun showHelpMenu(view: View) {
		// With no context, no menu is shown.
		context?.let { ctx ->
			OverflowMenu(ctx, view).apply {
				inflate(R.menu.sign_in_help_menu)
				// Each help option's menu item stays visible only if the view model reports it
				// available. Options with no matching item in the inflated menu are skipped by the
				// null-safe call.
				viewModel.getHelpOptions().forEach {
					findItem(it.resId)?.isVisible = viewModel.isSupportOptionAvailable(it)
				}
				// The selected item's id goes to the view model, and its result is returned from
				// the listener.
				setOnMenuItemClickListener { menuItem -> viewModel.onSupportOptionSelected(menuItem.itemId) }
				show()
			}
		}
	}

	private fun updateAuthButtonState() {
		// Example: phone "" with password "abc" disables the button, while any non-empty phone
		// with "abc" enables it.
		authButton.isEnabled = phoneInput.phone.isNotEmpty() && passwordInput.formattedText.isNotEmpty()
	}

	private fun openUrlInBrowser(url: String) {
		// Returns without action once the fragment is detached. Otherwise the URL opens in a
		// Custom Tab with default settings.
		val context = context ?: return
		CustomTabsIntent.Builder()
			.build()
			.launchUrl(context, Uri.parse(url))
	}

	companion object {
		/**
		 * Bundle key for the phone number, written in onSaveInstanceState and read in
		 * onViewStateRestored.
		 */
		private const val ARG_PHONE = "saved arg phone"
		fun newInstance(): AuthorizationFragment = AuthorizationFragment()
	}
}

/**
 * The input's text without surrounding spaces, as a property.
 */
private val TextInputWithTrimSpace.formattedText: String
	get() = getFormattedText()
