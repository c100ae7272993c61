/*
 * Shows a screen for adding a driver to a car by phone number, with the car name and device read
 * from parcelable arguments. Dagger injection runs in onAttach, the view model is created lazily
 * from the arguments, and its state is observed anew on each resume. Each state reconfigures the
 * input card, the action button, the error text or a snackbar. A phone text watcher keeps the
 * action button enabled only while the input is not empty.
 */
package garage.adding_driver

import app.analytics.Analytics2
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fragment.di2.FragmentComponentHolder
import args.AddingDriverScreenArgs
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.delegates.lazyMutable
import com.alrorio.author.connect.views.customview.multiaccount.inputs.AddingDriverInputCard
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import garage.factory.CarsViewModelFactory as AddingDriverViewModelFactory
import json.JsonGetter as PhoneFormatter
import javax.inject.Inject
import mask.MaskFormatter as PhoneMask
import app.result.Outcome
import textwatcher.PhoneTextWatcher
import devicebinding.showSnackbar
import app.ui.view.setVisible

class AddingDriverFragment : Fragment(R.layout.fragment_adding_driver) {

    /**
     * Set by injection in onAttach, and it must be set before viewModel is first read, because
     * that lazy block calls create on it.
     */
    @Inject
    lateinit var viewModelFactory: AddingDriverViewModelFactory.Creator

    /**
     * Reads the current view on every access, so it must not be touched before onCreateView or
     * after the view is gone.
     */
    private val actionButton: AppCompatButton
        get() = requireNotNull(view?.findViewById<AppCompatButton>(R.id.action_button))
    /**
     * Scoped to this fragment's ViewModelStore, so the component is fetched from there rather than
     * rebuilt on each attach.
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this)[FragmentComponentHolder::class.java]
    }
    /**
     * Built on first access, which is in onResume, with the car name and device taken from the
     * screen arguments.
     */
    private val viewModel: AddingDriverViewModel by lazy {
        ViewModelProvider(this, viewModelFactory.create(screenArgs.carName, screenArgs.device))[AddingDriverViewModel::class.java]
    }

    /**
     * Read from the bundle on every access. API 33 and later use the typed lookup, and older
     * versions use a safe cast. A missing or mistyped value throws from requireNotNull. The key
     * must match the one used in newInstance.
     */
    private val screenArgs: AddingDriverScreenArgs
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("Adding driver tag", AddingDriverScreenArgs::class.java)
            } else {
                bundle.getParcelable<Parcelable>("Adding driver tag") as? AddingDriverScreenArgs
            }
            return requireNotNull(parcelable)
        }

    private val carNameView: AppCompatTextView
        get() = requireNotNull(view?.findViewById<AppCompatTextView>(R.id.car_name))

    private val errorMessageView: AppCompatTextView
        get() = requireNotNull(view?.findViewById<AppCompatTextView>(R.id.error_message))

    private val settingCard: AddingDriverInputCard
        get() = requireNotNull(view?.findViewById<AddingDriverInputCard>(R.id.setting_card))

    private val toolbar: MaterialToolbar
        get() = requireNotNull(view?.findViewById<MaterialToolbar>(R.id.toolbar))

    /**
     * A new formatter is created on each access, using the setting card's context.
     */
    private val phoneFormatter: PhoneFormatter
        get() = PhoneFormatter(this.settingCard.context)

    private fun createPhoneMask(): PhoneMask {
        return PhoneMask("+##########")
    }

    private fun observeViewState() {
        // Called from onResume, so observers from earlier resumes are removed before one is
        // registered with this fragment as owner.
        viewModel.state.removeObservers(this)
        // LiveData hands its latest value to each new observer, so every resume replays the branch
        // for the current state, for example attaching the watcher again while still in Loading.
        viewModel.state.observe(this) { state ->
            when (state) {
                Outcome.Loading -> {
                    settingCard.configure(
                        R.string.title_input_phone_number_setting,
                        R.drawable.vector_gray_phone,
                        R.string.phone_number,
                        inputType = 3
                    )
                    // Passes the raw input text, and the view model strips it to digits before
                    // sending.
                    actionButton.setOnClickListener {
                        viewModel.submitNumber(settingCard.getInputText())
                    }
                    // Attached each time Loading is delivered, and detached in onStop.
                    settingCard.attachTextWatcher(PhoneTextWatcherFactory(this))
                    settingCard.setRefresh(false)
                }

                is Outcome.Failure.NetworkError -> {
                    settingCard.setRefresh(false)
                    // errorId is a string resource id produced by the view model's network error
                    // handling.
                    showSnackbar(this, getString(state.errorId))
                }

                Outcome.Failure.GenericError -> {
                    errorMessageView.setVisible(true)
                    settingCard.setRefresh(false)
                }

                // Refresh is turned on only here, and every other branch turns it off.
                Outcome.Success -> {
                    Analytics2.hideKeyboard(this)
                    settingCard.setRefresh(true)
                }
            }
        }
    }

    private fun updateButtonState() {
        // Runs after every text change through the watcher, so an empty field disables the button.
        val isEnabledValue = settingCard.getInputText().isNotEmpty()
        actionButton.isEnabled = isEnabledValue
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }
    }

    private fun setupActionBar() {
        // Throws ClassCastException if the host context is not an AppCompatActivity.
        with(requireContext() as AppCompatActivity) {
            setSupportActionBar(toolbar)
            requireNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun bindCarName() {
        carNameView.text = this.screenArgs.carName
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready before any later
        // callback reads viewModel.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        observeViewState()
        setupToolbar()
    }

    override fun onStop() {
        Analytics2.hideKeyboard(this)
        // Removes the watcher while the view still exists, since settingCard reads the current
        // view.
        settingCard.detachTextWatcher()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCarName()
        setupActionBar()
    }

    /**
     * Creates a watcher for the card's edit text using the fragment's mask and formatter, and it
     * holds a reference to the fragment for that purpose.
     */
    private class PhoneTextWatcherFactory(
        private val fragment: AddingDriverFragment
    ) : (TextInputEditText) -> TextWatcher {

        override fun invoke(inputEditText: TextInputEditText): TextWatcher {
            return PhoneTextWatcher(
                phoneMask = this.fragment.createPhoneMask(),
                inputEditText = inputEditText,
                phoneFormatter = this.fragment.phoneFormatter,
            ).apply {
                // Re-evaluates the button after each edit.
                doAfterTextChanged = {
                    this@PhoneTextWatcherFactory.fragment.updateButtonState()
                }
            }
        }
    }

    companion object {
        fun newInstance(screenArgs: AddingDriverScreenArgs): AddingDriverFragment {
            return AddingDriverFragment().apply {
                arguments = Bundle().apply {
                    // Stored under the same key that screenArgs reads back.
                    putParcelable("Adding driver tag", screenArgs)
                }
            }
        }
    }
}
