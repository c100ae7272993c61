/*
 * Screen for naming a driver of a car: it shows the car name, loads the driver's current name
 * through ApprovingDriverViewModel and saves the edited one. onAttach injects the view model
 * factory from the garage component, and onViewCreated binds the car name and the action bar.
 * Every onResume subscribes to uiState again, wires the back arrow and reloads. The Idle, name and
 * network error states drive the input card's refresh indicator and text and the save button,
 * which is enabled only while the input is non-empty.
 */
package app.sybera.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics2
import jalsaren.factory.ApprovingDriverViewModelFactory
import app.driver.state.DriverState
import app.garage.di.GarageComponentHolder
import approval.arguments.ApprovingDriverArguments
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.delegates.lazyMutable
import com.alrorio.author.connect.views.customview.multiaccount.inputs.AddingDriverInputCard
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

/**
 * Requires a host AppCompatActivity and arguments written by newInstance; both are read through
 * require calls that throw when they are absent.
 */
class ApprovingDriverFragment : Fragment(R.layout.fragment_approving_driver) {

    /**
     * Set in onAttach; reading it before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ApprovingDriverViewModelFactory.Factory

    /**
     * Scoped to this fragment through ViewModelProvider, so the same holder is reused for the
     * fragment's ViewModelStore.
     */
    private val componentHolder: GarageComponentHolder by lazy {
        ViewModelProvider(this)[GarageComponentHolder::class.java]
    }

    /**
     * Lazy because viewModelFactory is only set by injection in onAttach and carName needs the
     * arguments; touching it earlier would fail.
     */
    private val viewModel: ApprovingDriverViewModel by lazy {
        // The factory is consulted only when the fragment's store has no ApprovingDriverViewModel
        // yet, so a view model kept in the store keeps the arguments it was first built with.
        ViewModelProvider(
            this,
            factory = viewModelFactory.create(screenArgs.carName, screenArgs.device, screenArgs.driverPhone),
        )[ApprovingDriverViewModel::class.java]
    }

    /**
     * Read from arguments on every access; throws if newInstance was not used or the parcel is
     * missing or of another type.
     */
    private val screenArgs: ApprovingDriverArguments
        get() {
            val arguments = requireArguments()
            // API 33 added the typed getParcelable; older versions use the deprecated form with a
            // safe cast.
            val args = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable(SCREEN_ARGS, ApprovingDriverArguments::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(SCREEN_ARGS) as? ApprovingDriverArguments
            }
            return requireNotNull(args)
        }

    /**
     * Looked up on each access, so it throws if used while no view exists.
     */
    private val carNameView: AppCompatTextView
        get() = requireNotNull(view?.findViewById(R.id.car_name))

    /**
     * Looked up on each access, so it always refers to the button of the current view.
     */
    private val actionButton: AppCompatButton
        get() = requireNotNull(view?.findViewById(R.id.action_button))

    /**
     * Same lookup on each access as the other view properties; throws IllegalArgumentException
     * when no view exists.
     */
    private val driverNameCard: AddingDriverInputCard
        get() = requireNotNull(view?.findViewById(R.id.driver_name_setting_card))

    private val toolbar: MaterialToolbar
        get() = requireNotNull(view?.findViewById(R.id.toolbar))

    private fun setupNavigation() {
        // Back arrow clicks go to the view model instead of being handled here; setting the
        // listener again on each resume replaces the old one.
        toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }
    }

    /**
     * Assumes the host context is an AppCompatActivity; any other host fails the cast.
     */
    private fun setupActionBar() {
        (requireContext() as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            requireNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun bindCarName() {
        // Bound once per view creation from the arguments, not from uiState.
        carNameView.text = screenArgs.carName
    }

    private fun observeUiState() {
        // Observed with the fragment as owner and called again on every resume, so earlier
        // observers are removed first to keep only one active.
        viewModel.uiState.removeObservers(this)
        // LiveData calls this on the main thread for each new value while the fragment is at least
        // STARTED.
        viewModel.uiState.observe(this) { uiState ->
            when (uiState) {
                is DriverState.DriverNameData -> {

                    driverNameCard.configure(
                        title = R.string.title_input_driver_name_setting,
                        icon = R.drawable.vector_green_user,
                        hint = R.string.hint_driver_name_setting,
                        endIcon = R.drawable.vector_gray_input_edit,
                        inputType = InputType.TYPE_CLASS_TEXT
                    )

                    actionButton.setOnClickListener {
                        // Sends the card's text as it is at click time, not the name that was
                        // loaded.
                        viewModel.onEditDriverName(driverNameCard.getInputText())
                    }

                    // Save button is enabled only while the input text is non-empty.
                    driverNameCard.attachTextWatcher {
                        // A new adapter is built each time this state arrives; onStop calls
                        // detachTextWatcher on the card.
                        TextWatcherAdapter()
                            .apply{
                                setOnTextChangedListener { _, _, _, _ ->
                                    updateSaveButton()
                                }
                            }
                    }

                    // Set after the watcher is added, so this also triggers updateSaveButton.
                    driverNameCard.setInputText(uiState.driverName)

                    // Ends the refresh indicator that Idle turned on, once the name is in place.
                    driverNameCard.setRefresh(false)
                }

                is DriverState.ErrorState.NetworkError -> {
                    // An error also ends the refresh that Idle started; the snackbar text is the
                    // string resource named by the state's errorId.
                    driverNameCard.setRefresh(false)
                    showSnackbar(
                        message = getString(uiState.errorId)
                    )
                }

                // Idle hides the keyboard and shows the refresh indicator until data arrives.
                DriverState.Idle ->  {
                    // Runs each time loading starts, including on every resume.
                    Analytics2.hideKeyboard(this)
                    driverNameCard.setRefresh(true)
                }
            }

        }
    }

    private fun updateSaveButton() {
        // Example: "" disables the button, while a single space counts as non-empty and enables
        // it.
        actionButton.isEnabled = driverNameCard.getInputText().isNotEmpty()
    }


    /**
     * Injection must happen before super.onAttach so viewModelFactory is ready before any
     * lifecycle code reads viewModel.
     */
    override fun onAttach(context: Context) {
        // Sets viewModelFactory through the garage component obtained from the holder.
        componentHolder
            .getDaggerComponent(this)
            .inject(fragment = this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        observeUiState()
        setupNavigation()
        // Loaded after observeUiState so the observer sees both Idle and the data state.
        viewModel.loadUiState()
    }

    /**
     * Hides the keyboard and releases the input card before the view stops being visible.
     */
    override fun onStop() {
        Analytics2.hideKeyboard(this)
        // Pairs with the attachTextWatcher in the name state; after the next resume a new watcher
        // is attached when the name arrives again.
        driverNameCard.detachTextWatcher()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any onResume, so the car name shows before uiState is loaded.
        bindCarName()
        setupActionBar()
    }

    companion object {

        private const val SCREEN_ARGS: String = "Approving driver tag"

        /**
         * The only intended way to create this fragment; it stores the args under SCREEN_ARGS for
         * screenArgs to read.
         */
        fun newInstance(screenArgs: ApprovingDriverArguments) = ApprovingDriverFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SCREEN_ARGS, screenArgs)
            }
        }
    }
}
