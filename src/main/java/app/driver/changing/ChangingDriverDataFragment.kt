/*
 * Shows one driver's name and phone, taken from a DriverSession in the arguments, lets the owner
 * rename the driver and lets them delete that driver. onAttach injects the factory that the lazy
 * view model needs on first use. onViewCreated then wires the inputs and buttons, starts observing
 * the view model's state and asks it to load. Clicks become view model calls, and each state it
 * publishes drives the screen: filled inputs, a progress bar, a snackbar, or closing through the
 * session's closeAction once a delete succeeds.
 */
package app.driver.changing

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialog.ConfirmDialog
import app.driver.DriverViewModelFactory
import approval.component.DriverApprovalComponentHolder as ChangingDriverDataComponentHolder
import com.alrorio.author.connect.R
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Failure.NetworkFailure
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Idle
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.Loading
import com.alrorio.author.connect.features.garage.features.changing_driver_data.domain.states.ChangingDriverDataUiState.ShowData
import com.google.android.material.textfield.TextInputEditText
import driver.DriverSession
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

class ChangingDriverDataFragment : Fragment(R.layout.fragment_changing_driver_data) {

    /**
     * ViewModelProvider scopes the holder to this fragment, so the holder and its component
     * survive configuration changes.
     */
    private val componentHolder: ChangingDriverDataComponentHolder by lazy {
        ViewModelProvider(this)[ChangingDriverDataComponentHolder::class.java]
    }
    /**
     * Built on first access from the injected factory and the screen arguments. Touching it before
     * onAttach has run the injection fails, because viewModelFactory is still unset.
     */
    private val viewModel: ChangingDriverDataViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory.create(screenArgs),
        )[ChangingDriverDataViewModel::class.java]
    }

    /**
     * Reads the DriverSession that newInstance stored. It uses the typed getParcelable on Android
     * 13 and later and the deprecated one before that. requireArguments and requireNotNull throw
     * if the bundle or the session is missing.
     */
    private val screenArgs by lazy {
        requireArguments().run {
            requireNotNull(
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        getParcelable(SCREEN_ARGS_KEY, DriverSession::class.java)

                    else -> @Suppress("DEPRECATION")
                    getParcelable(SCREEN_ARGS_KEY) as? DriverSession
                }
            )
        }
    }

    /**
     * Set by the inject call in onAttach and unset until then.
     */
    lateinit var viewModelFactory: DriverViewModelFactory.Factory

    /**
     * Each of these getters looks its view up again on every access and throws when the fragment
     * has no view, so use them only while the view exists.
     */
    private val container: ConstraintLayout get() = requireNotNull(view?.findViewById<ConstraintLayout>(R.id.container))
    private val deleteButton: AppCompatButton get() = requireNotNull(view?.findViewById<AppCompatButton>(R.id.delete_button))
    private val driverNameInput: TextInputEditText get() = requireNotNull(view?.findViewById<TextInputEditText>(R.id.driver_name_input))
    private val driverPhoneNumberInput: TextInputEditText get() = requireNotNull(view?.findViewById<TextInputEditText>(R.id.driver_phone_number_input))
    private val progressBar: ContentLoadingProgressBar get() = requireNotNull(view?.findViewById<ContentLoadingProgressBar>(R.id.progress_bar))
    private val saveButton: AppCompatButton get() = requireNotNull(view?.findViewById<AppCompatButton>(R.id.save_button))

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready before anything can
        // reach the lazy viewModel.
        componentHolder.getDaggerComponent(this).inject(this)

        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs once per created view, so listeners and observers are added once for it.
        bindTextChanges()
        bindButtons()
        observeState()
        // The view lifecycle has not started yet at this point, so the observer gets only the
        // latest state once it starts. Loading sets Loading and then ShowData at once, so the
        // screen receives ShowData.
        viewModel.loadDriverData()
    }

    private fun bindButtons() {
        saveButton.setOnClickListener(::onSaveClick)
        deleteButton.setOnClickListener(::onDeleteClick)
    }

    private fun onSaveClick(view: View) {
        // The phone text is passed along, but the view model keeps the session's phone, so only
        // the name edit reaches the server.
        viewModel.saveDriver(
            updatedDriverName = driverNameInput.text.toString(),
            updatedDriverPhoneNumber = driverPhoneNumberInput.text?.toString().orEmpty(),
        )
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            container.isEnabled = false
            // ContentLoadingProgressBar appears only after a short delay and, once shown, stays
            // for a minimum time, so very quick loads may never show it.
            progressBar.show()
        } else {
            progressBar.hide()
            container.isEnabled = true
        }
    }

    private fun bindTextChanges() {
        driverNameInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                // The callback's arguments are ignored; the current text is read again on each
                // change.
                setOnTextChangedListener { _, _, _, _ ->
                    onDriverNameChanged()
                }
            }
        )
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner, so the observer is removed together with the view and the
        // view getters run only while the view exists.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is ShowData -> {
                    driverNameInput.setText(it.driverName)
                    driverPhoneNumberInput.setText(it.driverPhoneNumber)
                    setLoading(false)
                }

                Loading -> setLoading(true)

                // Idle is published only after a delete succeeds, so this closes the screen
                // through the session's closeAction.
                Idle -> screenArgs.closeAction()

                is NetworkFailure -> {
                    setLoading(false)
                    // errorId is a string resource id that NetworkErrorHandler chose in the view
                    // model.
                    showSnackbar(getString(it.errorId))
                }

                else -> Unit
            }
        }
    }

    private fun showDeleteDialog() {
        // The dialog is added to childFragmentManager under its class's simple name. Only the
        // positive button has an action, requestDelete; no action is set for the negative button.
        ConfirmDialog.ConfirmDialogFactory.create(
            ConfirmDialog.ConfirmDialogArguments(
                title = R.string.car_driver_editing_delete_confirm_dialog_title,
                message = R.string.car_driver_editing_delete_confirm_dialog_description,
                positiveButtonText = R.string.car_driver_editing_delete_confirm_dialog_delete_button_title,
                positiveButtonAction = viewModel::requestDelete,
                negativeButtonText = R.string.car_driver_editing_delete_confirm_dialog_cancel_button_title,
            )
        ).show(childFragmentManager, ConfirmDialog::class.java.simpleName)
    }

    private fun onDriverNameChanged() {
        // Save stays enabled only while the name has at least one character; a name made only of
        // spaces still counts as not empty.
        saveButton.isEnabled = driverNameInput.text?.toString().orEmpty().isNotEmpty()
    }

    companion object {

        private const val SCREEN_ARGS_KEY = "ChangingDriverDataFragment arguments key"

        /**
         * Stores the session under SCREEN_ARGS_KEY, the same key that screenArgs reads back.
         */
        fun newInstance(screenArgs: DriverSession) = ChangingDriverDataFragment().apply {
            arguments = bundleOf(SCREEN_ARGS_KEY to screenArgs)
        }
    }
}
