/*
 * Shows a PIN pad in a full-height bottom sheet and passes each completed entry to a
 * PinCodeViewModel built for the PinScreenType found in the arguments. Injection in onAttach has
 * to come before the lazy view model is first read in onViewCreated. The view model's state sets
 * the texts and resets the pad. Its navigation events either dismiss the sheet or show an error on
 * the pad.
 */
package injection

import android.content.res.Resources
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider

import extensions.applyPadding

import app.databinding.AppSecurityPinCodeBinding
import app.security.pin.PinScreenText
import app.security.pin.PinScreenType

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.customviews.pin_pad.PinPadKeyboardView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import feature.fragment.FeatureComponentHolder
import feature.fragment.FeatureViewModelFactory

import javax.inject.Inject

/**
 * A [BottomSheetDialogFragment] extension that provides the PIN Code setup and verification flow
 *
 * @property binding object that is storing references to views and provides access to its own view
 *
 * @see BottomSheetDialogFragment
 */
class PinCodeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws
     * IllegalArgumentException if it is used outside that window.
     */
    private var binding: AppSecurityPinCodeBinding? = null
    private val requireBinding get() = requireNotNull(binding)

    private val viewModel: PinCodeViewModel by lazy {
        // Reads the key written by newInstance; with no argument, orEmpty gives an empty name and
        // valueOf throws, so build the sheet through newInstance.
        val mode = PinScreenType.valueOf(
            arguments?.getString("AppSecurityPinCodeFragment_arguments").orEmpty()
        )
        ViewModelProvider(this, viewModelFactory.create(mode))[PinCodeViewModel::class.java]
    }

    private val componentHolder: FeatureComponentHolder by lazy {
        ViewModelProvider(this)[FeatureComponentHolder::class.java]
    }

    /**
     * Creates the view model factory for the requested screen type
     */
    @Inject
    lateinit var viewModelFactory: FeatureViewModelFactory.Factory

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onAttach(context: Context) {
        // Must run before any viewModel access, because the lazy viewModel reads the lateinit
        // viewModelFactory.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppSecurityPinCodeBinding.inflate(inflater, container, false)

        // rootWindowInsets needs API 23, so older devices get no bottom padding, and neither does
        // a window without insets yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window?.decorView?.rootWindowInsets?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireBinding.root.applyPadding(
                        bottom = getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    )
                } else {
                    requireBinding.root.applyPadding(bottom = systemWindowInsetBottom)
                }

            }
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        // Any stop, such as the app going to the background, closes the sheet; the state-loss
        // variant avoids an exception if state was already saved.
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireDialog() as BottomSheetDialog).apply {
            // The Material sheet container exists only once the dialog is showing, so sizing and
            // expanding wait for the show listener; expanding after forcing full height opens the
            // sheet at full size rather than at its peek height.
            setOnShowListener {
                findViewById<View>(R.id.design_bottom_sheet)
                    ?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).apply {
                            bottomSheet.setFullHeight()
                            state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
            }
        }
        setupListeners()
        setupViewModelObserving()
    }

    private fun View.setFullHeight() {
        // Uses the whole display height, e.g. 2400 pixels on a 2400-pixel-tall screen, not the
        // window height; reassigning layoutParams requests a new layout.
        val height = Resources.getSystem().displayMetrics.heightPixels
        val layoutParams: ViewGroup.LayoutParams = this.layoutParams
        layoutParams.height = height
        this.layoutParams = layoutParams
    }

    private fun setupListeners() {
        requireBinding.apply {
            pinPadKeyboard.keyboardListener = object : PinPadKeyboardView.KeyboardListener {
                override fun onDigitEntered(digit: Int, isComplete: Boolean) {
                    // The pad reports every digit; only when isComplete is true is the full input
                    // string passed on, so partial entries never reach the view model.
                    if (isComplete) {
                        viewModel.onPinEntered(pinPadKeyboard.getInputNumber())
                    }
                }

                override fun onIdButtonClicked() = Unit

                override fun onBackspaceClicked() = Unit
            }
            closeButton.setOnClickListener { dismiss() }
        }
    }

    private fun setupViewModelObserving() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and never touch a
        // null binding.
        viewModel.state.observe(viewLifecycleOwner) { newState: PinScreenText ->
            renderOf(newState)
        }
        // DismissEvent is a singleton compared by equality; any event other than it or
        // ShowFailureInput is ignored.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event: PinCodeViewModel.PinCodeNavigationEvent ->
            if (event == PinCodeViewModel.PinCodeNavigationEvent.DismissEvent) {
                dismiss()
            } else if (event is PinCodeViewModel.PinCodeNavigationEvent.ShowFailureInput) {
                showErrorText(event.message)
            }
        }
    }

    private fun showErrorText(text: OptionalText) {
        requireBinding.pinPadKeyboard.setError(text.getString(context))
    }

    private fun renderOf(screenText: PinScreenText) {
        requireBinding.title.text = screenText.title.getString(context)
        requireBinding.description.text = screenText.description.getString(context)
        // Clearing the pad on every new text means that a switch to confirmation mode, or the text
        // restored after an error, starts with empty input.
        requireBinding.pinPadKeyboard.reset()
    }

    companion object PinCodeBottomSheetFactory {
        fun newInstance(
            type: PinScreenType,
        ): PinCodeBottomSheet {
            return PinCodeBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("AppSecurityPinCodeFragment_arguments", type.name)
                }
            }
        }
    }
}
