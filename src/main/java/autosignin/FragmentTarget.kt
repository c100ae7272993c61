/*
 * Hosts the auto sign-in screen. onAttach injects a map of ViewModel providers through the Dagger
 * component held in FragmentComponentHolder, before super.onAttach. The lazy AutoSignInViewModel
 * is built from that map, so the map must be injected before the ViewModel is first read. On each
 * onResume the fragment binds the retry and reset buttons and observes uiState: it shows or hides
 * the activity's shared progress bar and shows a snackbar on Error.
 */
package autosignin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.AutoSignInBinding
import app.di.fragment3.FragmentComponentHolder
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar
import javax.inject.Inject
import ui.dialog.showSnackbar

class FragmentTarget : BindingFragment<AutoSignInBinding>() {

    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards javax.inject.Provider<ViewModel>>

    /**
     * The progress bar lives in the activity's layout, not this fragment's, and is looked up once
     * on first use.
     */
    private val loadingProgressBar
            by lazy { requireActivity().findViewById<MultiJobProgressBar>(R.id.loading_progress) }

    /**
     * The factory lambda reads viewModelProvider only when the ViewModel is first created, which
     * is after injection in onAttach.
     */
    private val lazyViewModel: LazyViewModel<AutoSignInViewModel> = LazyViewModel(
        AutoSignInViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    /**
     * The lifecycle of this ViewModel is associated with this fragment
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this)[FragmentComponentHolder::class.java]
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        AutoSignInBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step reads them.
        componentHolder.getDaggerComponent(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        bindClickListeners()
        observeUiState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        // Assumes the host activity is an AppCompatActivity; any other host makes this cast throw.
        val compatActivity = requireContext() as AppCompatActivity
        compatActivity.setSupportActionBar(binding.toolbar)
        // Fails fast if no support action bar exists after the toolbar is set.
        requireNotNull(compatActivity.supportActionBar).setDisplayShowTitleEnabled(false)
    }

    private fun bindClickListeners() {
        binding.signInResetButton.setOnClickListener(::onLogoutClick)
        binding.signInRetryButton.setOnClickListener(::onAutoSignInClick)
    }

    private val viewModel get() = lazyViewModel.value

    private fun observeUiState() {
        // onResume can run many times, so earlier observers are removed first; otherwise each
        // resume would add one more and repeat every update.
        viewModel.uiState.removeObservers(this)
        // LiveData delivers its latest value to a newly added observer, so the current state,
        // including an Error snackbar, is rendered again on each resume.
        viewModel.uiState.observe(this) {
            when (it) {
                AutoSignInUiState.Idle -> {
                    loadingProgressBar.hide()
                }
                AutoSignInUiState.Loading -> {
                    loadingProgressBar.show()
                }
                is AutoSignInUiState.Error -> {
                    loadingProgressBar.hide()
                    showSnackbar(getString(it.errorMessageId))
                }
            }
        }
    }

    private fun onAutoSignInClick(v: View) = viewModel.autoSignIn()

    private fun onLogoutClick(v: View) = viewModel.logout()

    companion object {
        fun create() = FragmentTarget()
    }
}
