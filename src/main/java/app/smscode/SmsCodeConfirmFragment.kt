/*
 * Drives the SMS code entry screen: it injects itself through a fragment-scoped component holder,
 * builds its view model from an injected provider map, and passes the arguments given to
 * newInstance on to that view model. Once the view exists, it sets the title and toolbar and
 * observes two LiveData streams. UI state controls the activity's progress bar, clearing the
 * input, the error snackbar and the success dialog. Timer state switches between a countdown and
 * an enabled resend button. Typed text goes through the view model's digit filter, and continue is
 * enabled only while the view model reports a complete code. The input's SMS receiver is
 * registered in onResume and unregistered in onPause.
 */
package app.smscode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import app.databinding.SmsCodeConfirmBinding
import app.dialog.OkDialog
import app.di.component.FragmentComponentHolder
import app.util.hideKeyboard
import app.util.setVisible
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import auth.sms.SmsConfirmationParams as SmsCodeConfirmArguments
import com.alrorio.author.connect.features.login_group.features.sms_code_confirm.domain.state.SmsCodeConfirmUiState
import com.alrorio.author.connect.features.login_group.features.sms_code_confirm.domain.state.TimerState
import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

class SmsCodeConfirmFragment : BindingFragment<SmsCodeConfirmBinding>() {

    /**
     * Keyed by view model class; the factory reads it through a lambda, so injection in onAttach
     * must happen before the view model is first used.
     */
    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * Created on first access rather than at construction, which lets onAttach inject the provider
     * map first.
     */
    private val viewModel by LazyViewModel(
        viewModelClass = SmsCodeConfirmViewModel::class,
        ownerProducer = FragmentProvider(this),
        factoryProducer = FactoryProviderFromMapAlt { viewModelProvider }
    )

    /**
     * The progress bar belongs to the host activity's layout, not this fragment's binding, so it
     * is looked up through requireActivity on first use.
     */
    private val loadingProgressBar: ContentLoadingProgressBar by lazy {
        requireActivity().findViewById(R.id.loading_progress)
    }

    /**
     * Taken from a ViewModelProvider on this fragment, so the same holder, and with it the same
     * component, comes back while the fragment's view model store lives.
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this).get()
    }

    /**
     * Null for any instance not built through newInstance.
     */
    private var smsArguments: SmsCodeConfirmArguments? = null

    override fun onAttach(context: Context) {
        // Runs before viewModel is touched below, because the view model factory needs the
        // injected map.
        componentHolder.getDaggerComponent(this)
            .inject(this)

        super.onAttach(context)
        // smsArguments is set only by newInstance; a fragment recreated after a rotation has none,
        // and its kept view model still holds them.
        smsArguments?.let { viewModel.screenArguments = it }
    }

    override fun onPause() {
        // Unregistered before super.onPause so the receiver never outlives the resumed period that
        // registered it.
        binding.smsCodeInput.smsReceiver
            .unregister(requireContext())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Listeners and the receiver are set up again on every resume, to pair with the
        // unregister in onPause.
        setupCodeInput()
        bindListeners()
        // Recomputes the button from the code the view model already holds, since typing may have
        // happened before a pause.
        updateConfirmButton()

        val smsRetriever = binding.smsCodeInput.smsReceiver
        smsRetriever.register(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requestId is used as a string resource id; reading screenArguments throws if it was
        // never assigned.
        binding.titleView.text = getString(viewModel.screenArguments.requestId)

        setupToolbar()
        observeViewModel()
    }

    private fun submitCode(code: String) {
        // Only digits are kept, so "12a-34" is stored as "1234" and the button is then refreshed
        // from that.
        viewModel.filterCode(code)
        updateConfirmButton()
    }

    private fun showResendEnabled() {
        binding.countdownTimer.setVisible(false)
        binding.resendButton.isEnabled = true
    }

    private fun showCountdown(seconds: Int) {
        // The Int becomes a kotlin Duration, so 299 shows as 4 minutes 59 seconds.
        binding.countdownTimer.time = seconds.seconds
        binding.countdownTimer.setVisible(true)
        // Resend stays disabled for as long as a countdown is shown.
        binding.resendButton.isEnabled = false
    }

    private fun setupToolbar() {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)

        // requireNotNull throws IllegalArgumentException if no action bar was set.
        requireNotNull(activity.supportActionBar).run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun bindListeners() {
        binding.resendButton.setOnClickListener {
            viewModel.resendCode()
        }
        binding.continueButton.setOnClickListener {
            hideKeyboard()
            // Passes the raw input text; the view model's filtered copy is used only for enabling
            // the button.
            viewModel.confirmCode(binding.smsCodeInput.text.toString())
        }
        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                SmsCodeConfirmUiState.Initial -> {
                    loadingProgressBar.hide()
                    // Clearing the text fires the text watcher, so submitCode("") runs and
                    // continue becomes disabled.
                    binding.smsCodeInput.text?.clear()
                }

                // The progress bar stays visible until a later Initial or ErrorState hides it.
                SmsCodeConfirmUiState.Dismissed -> loadingProgressBar.show()
                is SmsCodeConfirmUiState.ErrorState -> showErrorMessage(it.messageErrorId)
                is SmsCodeConfirmUiState.SuccessRestorePasswordConfirm -> {
                    val message = getString(R.string.password_changed_successfully)
                    // The dialog receives the navigation command, so moving on happens from the
                    // dialog rather than here.
                    OkDialog(message, it.navigationAction)
                        .show(childFragmentManager, "tag password changed successfully")
                }
            }
        }
        viewModel.timerState.observe(viewLifecycleOwner) {
            when (it) {
                // Stopped re-enables resend; each OnTick shows the remaining seconds and keeps
                // resend disabled.
                TimerState.Stopped -> showResendEnabled()
                is TimerState.OnTick -> showCountdown(it.seconds)
            }
        }
    }

    private fun showErrorMessage(@StringRes messageId: Int) {
        // Hides the spinner first, so a failed request does not leave it running behind the
        // snackbar.
        loadingProgressBar.hide()
        showSnackbar(getString(messageId))
    }

    private fun setupCodeInput() {
        binding.smsCodeInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                // Every text change is filtered and rechecked, so the button follows each
                // keystroke.
                setOnTextChangedListener { s, _, _, _ ->
                    submitCode(s.toString())
                }
            }
        )
        binding.smsCodeInput.setOnTextCompleteListener {
            // Completion goes through the same digit filter as ordinary typing.
            submitCode(it)
            viewModel.isCodeComplete()
        }
    }

    private fun updateConfirmButton() {
        // Enabled only for exactly six filtered digits; "12345" leaves it disabled.
        binding.continueButton.isEnabled = viewModel.isCodeComplete()
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SmsCodeConfirmBinding {
        // attachToParent is false, so the container only supplies layout parameters and the
        // fragment manager adds the view itself.
        return SmsCodeConfirmBinding.inflate(inflater, container, false)
    }

    companion object {

        fun newInstance(
            smsCodeConfirmArguments: SmsCodeConfirmArguments
        ): SmsCodeConfirmFragment {
            // The arguments go into a plain field rather than the fragment's Bundle, and onAttach
            // copies them to the view model.
            return SmsCodeConfirmFragment().apply {
                smsArguments = smsCodeConfirmArguments
            }
        }
    }
}
