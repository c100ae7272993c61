/*
 * Presents a full-height bottom sheet where the user re-enters their password to reset the
 * security PIN. On attach it injects itself through a ProfileComponentHolder kept in this
 * fragment's ViewModelStore, and the injected factory then creates PinResetViewModel lazily. Text
 * edits and the continue click go to the view model. Its submitEnabled and navigationEvent streams
 * drive the button state, the error text and dismissal.
 */
package app.di.members

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.AppSecurityPinResetBinding
import app.di.presenter.ProfileComponentHolder
import app.di.presenter.ProfileViewModelFactory
import app.helpers.onAfterTextChanged
import app.analytics.Analytics2
import com.alrorio.author.connect.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class PinResetDialog : BottomSheetDialogFragment() {

    private var _binding: AppSecurityPinResetBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = requireNotNull(_binding)

    @Inject
    lateinit var viewModelFactory: ProfileViewModelFactory.ProfileViewModelCreator

    /**
     * Built on first use with the injected factory, so it depends on onAttach having run inject.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.create()).get(PinResetViewModel::class.java)
    }

    /**
     * Kept in this fragment's ViewModelStore, so the same holder survives configuration changes
     * and is reused for each injection.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this).get(ProfileComponentHolder::class.java)
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onAttach(context: Context) {
        // inject runs before super.onAttach so viewModelFactory is set before anything reads
        // viewModel.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AppSecurityPinResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        // The sheet closes whenever the fragment stops. dismissAllowingStateLoss avoids the
        // IllegalStateException that dismiss throws after the state has been saved.
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = requireDialog() as BottomSheetDialog

        // The design_bottom_sheet view is looked up only once the dialog is shown. If it is not
        // found, the sheet keeps its default size and state.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                expandSheet(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        bindListeners()
        setupViewModelObserving()
    }

    // Stretches the sheet to the full screen height
    private fun expandSheet(containerLayout: View) {
        val layoutParams = containerLayout.layoutParams
        // Takes the whole display height from system resources; for example, a 2400-pixel-tall
        // screen gives a 2400-pixel sheet.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
        containerLayout.layoutParams = layoutParams
    }

    private fun bindListeners() = with(binding) {
        closeButton.setOnClickListener {
            dismiss()
        }

        continueButton.setOnClickListener {
            Analytics2.trackClick(this@PinResetDialog)
            viewModel.confirmReset()
        }

        // Each edit clears any error on display before the new text reaches the view model.
        onAfterTextChanged(passwordInput) { text ->
            passwordInputLayout.isErrorEnabled = false
            viewModel.onPasswordChanged(text)
        }
    }

    private fun setupViewModelObserving() {
        viewModel.submitEnabled.observe(viewLifecycleOwner) { canContinue ->
            binding.continueButton.isEnabled = canContinue
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PinResetViewModel.PinResetEvent.Completed -> dismiss()
                is PinResetViewModel.PinResetEvent.ShowFailureInput -> with(binding.passwordInputLayout) {
                    isErrorEnabled = true
                    // The message is resolved to a string with the input layout's own context.
                    error = event.message.getString(context)
                }
            }
        }
    }

}
