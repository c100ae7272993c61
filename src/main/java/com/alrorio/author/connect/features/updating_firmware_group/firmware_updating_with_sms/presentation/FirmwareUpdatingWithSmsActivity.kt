/*
 * Drives a firmware update screen where the user enters a phone number and a password that are
 * kept in FirmwareSmsViewModel. It then reacts to the view model's navigation events by opening a
 * confirmation dialog, a support popup menu, an SMS composer, a support channel or a web page.
 * onCreate injects dependencies before anything touches the view model, then sets up the toolbar
 * and subscribes to LiveData. onResume copies the stored input back into the fields and attaches
 * listeners. Button clicks only call view model methods, and the resulting screen actions arrive
 * through navigationEvent.
 */
package com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.support.SupportManager
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareSmsViewModel.NavigationEvent
import com.alrorio.author.connect.views.customview.input.fields.InputTextWithSquareFields
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText
import com.google.android.material.appbar.MaterialToolbar
import dialog.ConfirmationDialogArgs
import injection.FirmwareSmsComponentHolder
import intents.IntentBuilder
import javax.inject.Inject
import javax.inject.Provider
import logging.ErrorLogger
import popup.AnchoredPopupMenu as MoreMenuPopup
import resetsettings.ResetSettingsDialog
import text.TextWatcherAdapter
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel

class FirmwareUpdatingWithSmsActivity : AppCompatActivity(R.layout.activity_firmware_updating_with_sms) {

    @Inject
    lateinit var supportManager: SupportManager

    @Inject
    lateinit var viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * Created on first access. The factory lambda reads the lateinit viewModelProviders map, so
     * the view model must not be touched before injection in onCreate, or that access throws.
     */
    private val viewModel: FirmwareSmsViewModel by LazyViewModel(
        viewModelClass = FirmwareSmsViewModel::class,
        ownerProducer = ActivityProvider(this),
        factoryProducer = FactoryProviderFromMap { viewModelProviders },
    )

    /**
     * Retrieved through ViewModelProvider, so the same holder, and the Dagger component it hands
     * out, survives configuration changes of this activity.
     */
    private val componentHolder: FirmwareSmsComponentHolder by lazy {
        ViewModelProvider(this).get(FirmwareSmsComponentHolder::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are ready for any fragments,
        // such as a shown ResetSettingsDialog, that the framework restores during super.onCreate.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        setupToolbar()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()

        // The fields are refilled from the view model on each resume, so values typed before a
        // recreation reappear.
        bindInputs()
        setupClickListeners()
        viewModel.onBackPressed()
    }

    /**
     * The intent comes from SupportManager. Any exception from launching it, for example when no
     * installed app handles it, is logged instead of crashing the screen.
     */
    private fun startCommunicationMethod(communicationMethod: SupportManager.SupportCommunicationMethod) {
        val intent = supportManager.intentToCommunicateByMethod(communicationMethod)

        try {
            startActivity(intent)
        } catch (exception: Exception) {
            ErrorLogger.log(exception)
        }
    }

    /**
     * Each of these view getters calls findViewById on every access rather than caching the view.
     */
    private val cancelButton: AppCompatButton
        get() = findViewById(R.id.cancel_button)

    private val continueButton: AppCompatButton
        get() = findViewById(R.id.continue_button)

    private val moreInfoFab: AppCompatImageView
        get() = findViewById(R.id.more_info_fab)

    private val passwordInput: InputTextWithSquareFields
        get() = findViewById(R.id.password_input)

    private val phoneNumberInput: PhoneInputEditText
        get() = findViewById(R.id.phone_number_input)

    private val setDefaultPasswordButton: AppCompatTextView
        get() = findViewById(R.id.set_default_password_button)

    private val toolbar: MaterialToolbar
        get() = findViewById(R.id.toolbar)

    private fun openUri(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun openComposeEmail(phoneNumber: String, message: String) {
        // Builds an SMS intent through IntentBuilder with the given number and message. Launch
        // failures are logged, as in startCommunicationMethod.
        val intent = IntentBuilder().sendSms(phoneNumber, message)

        try {
            startActivity(intent)
        } catch (exception: Exception) {
            ErrorLogger.log(exception)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        // requireNotNull throws IllegalStateException if setSupportActionBar left no action bar.
        requireNotNull(supportActionBar).apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Toolbar navigation goes through onBackPressed, the same path as the Close navigation
        // event.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupClickListeners() {
        // Fills in the default password
        setDefaultPasswordButton.setOnClickListener {
            passwordInput.setText("1234")
        }
        continueButton.setOnClickListener {
            viewModel.onCancel()
        }
        cancelButton.setOnClickListener {
            viewModel.onClose()
        }
        moreInfoFab.setOnClickListener {
            viewModel.onConfirm()
        }
    }

    private fun bindInputs() {
        // The stored value is written before the watcher is attached, so this initial setText does
        // not echo back into the view model.
        passwordInput.setText(viewModel.code)
        passwordInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                onTextChanged { _, _, _, _ ->
                    viewModel.code = passwordInput.text.toString()
                }
            }
        )
        phoneNumberInput.setText(viewModel.phoneNumber)
        phoneNumberInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                // Stores the phone property of PhoneInputEditText rather than the raw text of the
                // field.
                onTextChanged { _, _, _, _ ->
                    viewModel.phoneNumber = phoneNumberInput.phone
                }
            }
        )
    }

    private fun observeViewModel() {
        // observe(this) ties delivery to the activity lifecycle, so updates arrive only while the
        // activity is at least started, and observation ends when it is destroyed.
        viewModel.sendEnabled.observe(this) { enabled ->
            continueButton.isEnabled = enabled
        }

        // OpenURL carries an OptionalText, which is resolved against this activity into a string
        // before the view intent is launched.
        viewModel.navigationEvent.observe(this) {
            when (it) {
                NavigationEvent.Close -> onBackPressed()
                NavigationEvent.Confirm -> showMoreMenuPopup()
                NavigationEvent.Cancel -> showConfirmationDialog()
                is NavigationEvent.ContactSupportViaMethod -> startCommunicationMethod(it.method)
                is NavigationEvent.SendSms -> openComposeEmail(it.phone, it.message)
                is NavigationEvent.OpenURL -> openUri(it.url.getString(this))
            }
        }
    }

    private fun showMoreMenuPopup() {
        val popupMenu = MoreMenuPopup(this, moreInfoFab)
        popupMenu.inflate(R.menu.sms_firmware_update_menu)

        // For each support action the view model lists, the matching menu item is shown only when
        // isActionAvailable returns true. Actions that have no item in the inflated menu are
        // skipped by the safe call.
        viewModel.getSupportActions().forEach { action ->
            popupMenu.findItem(action.resId)?.apply {
                isVisible = viewModel.isActionAvailable(action)
            }
        }

        popupMenu.setOnMenuItemClickListener {
            // The returned Boolean tells the popup whether the view model consumed the click.
            return@setOnMenuItemClickListener viewModel.handleActionId(it.itemId)
        }

        popupMenu.show()
    }

    private fun showConfirmationDialog() {
        // Confirming in the dialog calls viewModel.onUserAgreedToSendSms. The dialog is added to
        // the fragment manager under its simple class name as the tag.
        ResetSettingsDialog.newInstance(
            dialogArgs = ConfirmationDialogArgs(
                title = OptionalText.StringId(R.string.firmware_update_sms_confirmation_dialog_title),
                icon = R.drawable.vector_checked_circle,
                subtitle = OptionalText.StringId(R.string.firmware_update_sms_confirmation_dialog_subtitle),
                positiveButtonText = OptionalText.StringId(R.string.yes_continue),
                onPositiveButtonPress = viewModel::onUserAgreedToSendSms
            )
        ).show(supportFragmentManager, ResetSettingsDialog::class.simpleName)
    }

    companion object IntentFactory {

        /**
         * Builds an explicit intent with no extras, so the screen takes all its input state from
         * the view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FirmwareUpdatingWithSmsActivity::class.java)
        }
    }
}
