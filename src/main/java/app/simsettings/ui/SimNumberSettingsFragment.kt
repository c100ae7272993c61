/*
 * Lets the user enter a SIM phone number, then confirm it and save it. Each text edit, Continue
 * tap or keyboard Done action goes to SimNumberSettingsViewModel. The view model answers through
 * continueEnabled and a single navigationEvent stream. Each event either opens one of three
 * dialogs (contacts request, phone confirmation, save phone) or closes the screen. The dialog
 * buttons report the user's choice back to the view model. Dagger injection in onAttach must
 * happen before viewModel is first read, because viewModel's factory comes from the injected
 * provider.
 */
package app.simsettings.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.format.PhoneNumberMatcher
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import confirmdialog.ConfirmDialogArgs
import javax.inject.Inject
import onboarding.di.OnboardingComponentHolder
import onboarding.di.OnboardingViewModelFactory
import permission.PermissionsContract
import resetsettings.ResetSettingsDialog
import text.TextWatcherAdapter

class SimNumberSettingsFragment : Fragment(R.layout.fragment_modem_sim_number_settings) {

    @Inject
    lateinit var viewModelFactory: OnboardingViewModelFactory.ViewModelFactoryProvider

    private val componentHolder by lazy {
        ViewModelProvider(this).get(OnboardingComponentHolder::class.java)
    }
    /**
     * Built on first use from the injected factory. Reading it before onAttach has injected
     * viewModelFactory throws, because the field is lateinit.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.create()).get(SimNumberSettingsViewModel::class.java)
    }

    private val contactsManager by lazy {
        // Created lazily because requireContext only works once the fragment is attached.
        SystemContactsManager(requireContext())
    }

    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * fragment starts, as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionsContract()
    ) { onContactsPermissionResult(it) }

    /**
     * Views are looked up again on each call. requireView throws if no view exists, for example
     * after onDestroyView.
     */
    private fun getCard(): AppCompatImageView = requireView().findViewById<AppCompatImageView>(R.id.card_image_view)

    private fun getContinueButton(): AppCompatButton = requireView().findViewById<AppCompatButton>(R.id.continue_button)

    private fun getPhoneField(): PhoneInputEditText = requireView().findViewById<PhoneInputEditText>(R.id.phone_number_input)

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so viewModelFactory is set before any later callback touches
        // viewModel.
        componentHolder.getDaggerComponent(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObserving()
        setupListeners()
        // This call comes after setupListeners, so the text watcher is already attached when the
        // initial phone is written into the field.
        getPhoneField().setText(viewModel.initialPhone)
        getCard().setImageResource(viewModel.cardImageRes)
        getPhoneField().requestFocus()
    }

    private fun setupViewModelObserving() {
        // Observing with viewLifecycleOwner stops the callbacks when the view is destroyed. It
        // also avoids stacking duplicate observers when the view is recreated.
        viewModel.continueEnabled.observe(viewLifecycleOwner) { getContinueButton().isEnabled = it }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SimNumberSettingsViewModel.NavigationEvent.Close -> {
                    // Close handles two possible hosts. Inside a SettingActivity it goes back;
                    // under a BottomSheetDialogFragment parent it dismisses the sheet. With
                    // neither host, nothing happens.
                    val settingActivity = activity as? SettingActivity
                    settingActivity?.back()
                    val dialog = parentFragment as? BottomSheetDialogFragment
                    dialog?.dismiss()
                }
                SimNumberSettingsViewModel.NavigationEvent.ShowContactsRequest -> {
                    showContactsRequestDialog()
                }
                is SimNumberSettingsViewModel.NavigationEvent.ShowPhoneConfirm -> {
                    showPhoneConfirmDialog(event.phone)
                }
                is SimNumberSettingsViewModel.NavigationEvent.ShowSavePhone -> {
                    showSavePhoneDialog(event.phone)
                }
            }
        }
    }

    private fun setupListeners() {
        // Every change sends the field's whole current text; the start, before and count arguments
        // are ignored.
        getPhoneField().addTextChangedListener(TextWatcherAdapter().apply {
            setOnTextChangedListener { s, start, before, count ->
                viewModel.onPhoneChanged(getPhoneField().text.toString())
            }
        })
        // The keyboard Done action acts like the Continue button and consumes the event. Any other
        // action returns false, so default handling still runs.
        getPhoneField().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.onContinueClicked()
                true
            } else {
                false
            }
        }
        getContinueButton().setOnClickListener { viewModel.onContinueClicked() }
    }

    /**
     * The granted map from the launcher is not read. The outcome depends only on contactsManager's
     * own permission check.
     */
    private fun onContactsPermissionResult(map: Map<String, Boolean>) {
        if (contactsManager.isPermissionsGranted()) {
            viewModel.onContactsPermissionGranted()
        } else {
            viewModel.onContactsPermissionDenied()
        }
    }

    private fun showContactsRequestDialog() {
        // The positive button skips the system prompt when permission is already granted.
        // Otherwise it requests neededPermissions, and the answer arrives in
        // onContactsPermissionResult. Cancel reports a denial and closes the dialog.
        AlertDialog.Builder(context, R.style.CustomDialogTheme)
            .setTitle(R.string.modem_sim_settings_contacts_request_dialog_title)
            .setMessage(R.string.modem_sim_settings_contacts_request_dialog_message)
            .setPositiveButton(R.string.modem_sim_settings_contacts_request_dialog_save_title) { _, _ ->
                if (contactsManager.isPermissionsGranted()) {
                    viewModel.onContactsPermissionGranted()
                } else {
                    permissionLauncher.launch(contactsManager.neededPermissions.toTypedArray())
                }
            }
            .setNegativeButton(R.string.modem_sim_settings_contacts_request_dialog_cancel_title) { dialog, _ ->
                viewModel.onContactsPermissionDenied()
                dialog.dismiss()
            }
            .show()
    }

    private fun showPhoneConfirmDialog(phone: String) {
        val context = requireContext()
        PhoneNumberMatcher(context).findBestMatch(getPhoneField().phone)
        // Confirming calls onUserAgreedToSavePhone on the view model. The dialog is shown through
        // childFragmentManager and tagged with its class's simple name.
        ResetSettingsDialog
            .newInstance(
                ConfirmDialogArgs(
                    title = OptionalText.StringId(R.string.modem_sim_settings_phone_confirm_dialog_title),
                    iconRes = R.drawable.vector_checked_circle,
                    description = OptionalText.StringValue(phone),
                    dismissText = OptionalText.StringId(R.string.modem_sim_settings_phone_confirm_dialog_cancel_button_title),
                    confirmText = OptionalText.StringId(R.string.modem_sim_settings_phone_confirm_dialog_save_button_title),
                    onConfirm = viewModel::onUserAgreedToSavePhone
                )
            ).show(childFragmentManager, ResetSettingsDialog::class.simpleName)
    }

    private fun showSavePhoneDialog(phone: String) {
        // Fills the localized template with the phone using String.format. The resource therefore
        // needs one placeholder, such as %s, to receive the number.
        val message = String.format(
            getString(R.string.modem_sim_settings_contact_save_dialog_message),
            phone
        )
        AlertDialog.Builder(context, R.style.CustomDialogTheme)
            .setTitle(R.string.modem_sim_settings_contact_save_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.modem_sim_settings_contact_save_dialog_ok_title) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the view model is told. It has only a positive
                // button, so onSavePhoneConfirmed is the only callback it reports.
                viewModel.onSavePhoneConfirmed()
            }
            .show()
    }
}
