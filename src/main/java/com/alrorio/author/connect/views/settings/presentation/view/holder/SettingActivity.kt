/*
 * Hosts the settings screen for the user's current device. It reads a User from the launching
 * intent, hands it to an injected presenter, and shows or hides rows based on device type, feature
 * toggles, demo mode and subscription. The presenter is attached as the ModemView, and the
 * onModem* and show* overrides are the callbacks it can invoke. Row taps go to the presenter, to
 * SettingsViewModel, or straight to other activities. Tapping notification settings asks the
 * presenter for the software version, and the observed update state then shows progress, an error
 * dialog, or a screen chosen by version.
 */
package com.alrorio.author.connect.views.settings.presentation.view.holder

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ui.dialog.withMultilineTitle
import app.databinding.ActivitySettingsBinding
import app.di.network.SystemInfoSectionBuilder
import app.dialog.ErrorDialog
import app.dialog.ContentDialog
import app.dialog.ContentDialog.ContentDialogArguments
import app.dialog.confirm.ConfirmDialogArguments
import app.format.PhoneNumberMatcher
import app.navigation2.RouterBinder
import app.settings.di.SettingComponentHolder
import app.status.MessageFragment as AutostartFragment
import app.status.InfoFragment as ImmoFragment
import app.settings2.ConnectMode
import app.update.UpdateState
import app.version.Version
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import app.simsettings.ui.SimNumberSettingsFragment
import settings.viewmodel.SettingsViewModel
import clipboard.ClipboardHelper
import resetsettings.ResetSettingsDialog
import onboarding2.OnboardingArguments
import settings.AppSettings
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.util.language.LanguageUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.application.navigation.base.activity.BaseActivity
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.alrorio.author.connect.features.main_group.onboarding.presentation.OnboardingActivity
import com.alrorio.author.connect.features.tracking.TrackingSettingsActivity
import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareUpdatingWithSmsActivity
import com.alrorio.author.connect.views.alarms.AutostartActivity
import com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity
import device.ModemView
import device.UserView
import app.ui.view.setVisible
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements ModemView so the presenter can toggle rows and sections, and implements
 * HasComponentDependencies by exposing the injected dependenciesMap.
 */
class SettingActivity : BaseActivity(), ModemView, HasComponentDependencies {

    companion object {
        /**
         * Threshold for handleVersion; it is also printed in the update onboarding text, next to
         * the device's own version.
         */
        private val smsUpdateVersion = Version(1, 1, 19)
    }

    /**
     * Read lazily by the FactoryProviderFromMap behind viewModel, so viewModel must not be touched
     * before injection runs in onCreate.
     */
    @Inject lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    @Inject lateinit var systemInfoDataSourceFactory: SystemInfoSectionBuilder
    @Inject lateinit var featureManager: FeatureToggleManager
    @Inject lateinit var simManager: SimManager
    @Inject lateinit var phoneNumberFormatter: PhoneNumberMatcher
    @Inject override lateinit var dependenciesMap: MutableMap<Class<out ComponentDependencies>, ComponentDependencies>
    @Inject lateinit var presenter: UserView
    @Inject lateinit var baseUrlManager: BaseUrlManager
    @Inject lateinit var mqttProcessor: IMqttProcessor

    private val componentHolder by lazy {
        ViewModelProvider(this)[SettingComponentHolder::class.java]
    }

    private lateinit var binding: ActivitySettingsBinding
    /**
     * Assigned from the intent extra in onCreate; isIglaX, the SIM number methods and
     * showModemInfo all read it and need onCreate to have run first.
     */
    private lateinit var user: User
    @Inject public override lateinit var navigationActionProvider: RouterBinder


    /**
     * Choices for the SIM number dialog; their declaration order is the order of the dialog items,
     * and the clicked index maps back through entries.
     */
    private enum class PhoneNumberOption(val text: OptionalText) {
        EDIT(OptionalText.StringId(R.string.common_settings_sim_phonenumber_options_dialog_edit_title)),
        COPY(OptionalText.StringId(R.string.common_settings_sim_phonenumber_options_dialog_copy_title))
    }

    override fun onCreate(savedInstance: Bundle?) {
        // Injection runs before super.onCreate, so fields the base class overrides here, such as
        // navigationActionProvider and viewModel's factory map, are already set when it starts.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstance)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        // requireNotNull throws IllegalArgumentException when the "user" extra is missing or is
        // not a User, so the screen cannot open without one; API 33+ uses the typed lookup and
        // older releases use the deprecated one plus a safe cast.
        user = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("user", User::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("user") as? User
            }
        )
        // The user is handed over before attachView and viewIsReady, so the presenter has it when
        // the view becomes active.
        presenter.setUser(user)
        setTitle(R.string.action_settings)
        presenter.attachView(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A tap on the fragment container itself is reported to the presenter as a logout.
        binding.fragmentContainer.setOnClickListener { presenter.onLoggedOut() }

        val subscription = user.currentDevice().subscription
        // Example: author mode, a compass device and no subscription (or one whose isExist is
        // false) shows the row; the same device with an existing subscription hides it.
        val isNotificationSettingVisible = ConnectMode.AUTHOR.isAuthorMode() &&
                user.currentDevice().deviceType()?.isCompass() == true &&
                (subscription == null || !subscription.isExist)

        binding.notificationSettings.setVisible(isNotificationSettingVisible)
        binding.bluetoothSettings.setVisible(featureManager.isFeatureEnabled(ApplicationFeature.BLUETOOTH_ROOT_FEATURE))

        // The SIM number row becomes clickable only when the feature is on, demo mode is off and
        // there is no existing subscription; in that branch its visibility is left as the layout
        // sets it, and in every other case it is hidden.
        if (featureManager.isFeatureEnabled(ApplicationFeature.MODEM_SIM_PHONE_NUMBER_FEATURE)
            && !AppSettings.isDemoMode()
            && (subscription == null || !subscription.isExist)) {

            binding.modemPhoneNumberSettingsView.setOnClickListener { onSimNumberClicked() }
        } else {
            binding.modemPhoneNumberSettingsView.setVisible(false)
        }

        val tracking_settings_tv = binding.trackingSettingsTv
        tracking_settings_tv.setOnClickListener {
            startActivity(Intent(tracking_settings_tv.context, TrackingSettingsActivity::class.java))
        }
        // Visible for compass devices or ATLAS; `or` evaluates both device type checks.
        tracking_settings_tv.setVisible(
            (user.currentDevice().deviceType()?.isCompass() == true) or
                    (user.currentDevice().deviceType() == Device.Type.ATLAS)
        )

        presenter.viewIsReady()
        // onSettingsOpened fires only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstance == null) {
            presenter.onSettingsOpened()
        }

        // Registered with this activity as lifecycle owner, so state changes reach the observer
        // only while the activity is started.
        observeUpdateState()
    }


    private fun observeUpdateState() {
        // Unknown shows the progress indicator, Idle shows an error dialog and hides progress, and
        // Data hides progress and routes by version.
        presenter.getUserState().observe(this) { updateState ->
            when (updateState) {
                is UpdateState.Unknown -> showProgress()
                UpdateState.Idle -> {
                    // The positive action asks for the software version again, so its result
                    // returns to this same observer.
                    ErrorDialog.create(
                        ErrorDialog.Arguments(
                            description = R.string.error_read_data,
                            positiveAction = { presenter.getSoftwareVersion() },
                            negativeAction = {}
                        ),
                    ).show(supportFragmentManager, "error open notification settings ")
                    hideProgress()

                }
                is UpdateState.Data -> {
                    hideProgress()
                    handleVersion(updateState.version)
                }
            }
        }
    }

    private fun handleVersion(version: Version) {
        // Devices on 1.1.19 or lower are offered the firmware update (onboarding screen); newer
        // ones open the notification settings. For example, 1.1.19 is offered the update, 1.1.20 opens them.
        if (version.isAtMostOrEqual(smsUpdateVersion)) {
            // With the firmware update feature on, the onboarding screen offers an SMS firmware
            // update; otherwise it only informs the user and offers a close button.
            val intent = if (featureManager.isFeatureEnabled(ApplicationFeature.UPDATE_FIRMWARE_FEATURE)) {
                firmwareUpdateIntent(version)
            } else {
                softwareUpdateIntent(version)
            }
            startActivity(intent)
        } else {
            startActivity(Intent(this, NotificationSettingActivity::class.java))
        }
    }

    private fun firmwareUpdateIntent(version: Version): Intent {
        // On confirmation the onboarding activity (it) is finished and the SMS firmware update
        // flow is started from this activity.
        return OnboardingActivity.create(
            this,
            OnboardingArguments(
                titleResId = R.string.onboarding_title_software_update,
                iconResId = R.drawable.vector_notification_onboarding,
                text = getString(
                    R.string.onboarding_description_software_update,
                    smsUpdateVersion.toString(),
                    version.toString()
                ),
                confirmationTextResId = R.string.engineer_settings_firmware_update_cell_title,
                onConfirmationListener = {
                    it.finish()
                    startActivity(FirmwareUpdatingWithSmsActivity.createIntent(this@SettingActivity))
                },
                rejectionTextResId = R.string.cancel_btn,
            ),
        )
    }

    /**
     * Unlike firmwareUpdateIntent it sets no confirmation listener and no rejection button, so
     * confirming leads nowhere else.
     */
    private fun softwareUpdateIntent(version: Version): Intent {
        return OnboardingActivity.create(
            context = this,
            arguments = OnboardingArguments(
                titleResId = R.string.onboarding_title_software_update,
                iconResId = R.drawable.vector_notification_onboarding,
                text = getString(
                    R.string.onboarding_description_software_update,
                    smsUpdateVersion.toString(),
                    version.toString()
                ),
                confirmationTextResId = R.string.close,
            ),
        )
    }

    override val viewModel: SettingsViewModel by LazyViewModel(
        SettingsViewModel::class,
        ActivityProvider(this),
        FactoryProviderFromMap { viewModelProvider },
    )

    /**
     * Container for fragments the base class shows; it matches the view whose tap is treated as a
     * logout in onCreate.
     */
    override var fragmentContainerId: Int = R.id.fragment_container

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        // The toolbar's navigation icon goes through onBackPressed, which is overridden below to
        // let the presenter decide.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * Removes the two fragments that onModemVerify added under these tags; the `!!` throws if
     * either tag is not found, so this must follow onModemVerify.
     */
    override fun onModemStop() {
        // TODO REFACTOR
        supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentByTag("igla fragment tag")!!).commit()
        supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentByTag("autostart fragment tag")!!).commit()
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity by itself; the presenter
        // handles navigation.
        presenter.onUpSelected()
    }

    /**
     * After a stop the view is attached again, marked ready and refreshed.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.attachView(this)
        presenter.viewIsReady()
        presenter.refresh()
    }

    /**
     * Listeners, the SIM number and row visibility are reapplied on every resume, so changes made
     * while the screen was hidden show up, for example a number stored through the SIM editor.
     */
    override fun onResume() {
        super.onResume()
        setupClickListeners()
        updateSimPhoneNumber()
        updateControlsVisibility()
    }

    /**
     * Detaches and destroys the presenter before this two-argument overload saves the state.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        presenter.detachView()
        presenter.destroy()
        super.onSaveInstanceState(outState, outPersistentState)
    }


    /**
     * The eight IglaX rows get listeners only when isIglaX holds; otherwise
     * updateControlsVisibility hides them.
     */
    private fun setupClickListeners() {
        binding.notificationSettings.setOnClickListener {
            presenter.getSoftwareVersion()
        }
        binding.bluetoothSettings.setOnClickListener {
            startActivity(BluetoothActivity.createIntent(this))
        }
        if (isIglaX()) {
            binding.accelerometerSettings.setOnClickListener { viewModel.onAccelerometerSettingsClicked() }
            binding.generalSettings.setOnClickListener { viewModel.onGeneralSettingsClicked() }
            binding.trackingSettings.setOnClickListener { viewModel.onTrackingSettingsClicked() }
            binding.comfortSettings.setOnClickListener { viewModel.onComfortSettingsClicked() }
            binding.immoSettings.setOnClickListener { viewModel.onImmoSettingsClicked() }
            binding.securitySettings.setOnClickListener { viewModel.onSecuritySettingsClicked() }
            binding.autostartSettings.setOnClickListener { viewModel.onAutostartSettingsClicked() }
            binding.keylessSettings.setOnClickListener { viewModel.onKeylessSettingsClicked() }
        }
    }

    /**
     * Shows all of getControlViews when isIglaX is true and hides all of them otherwise.
     */
    private fun updateControlsVisibility() {
        getControlViews().forEach {
            it.setVisible(isIglaX())
        }
    }

    private fun updateSimPhoneNumber() {
        val deviceSimPhoneNumber = simManager.getDeviceSimPhoneNumber(user)
        // A stored number is passed through findBestMatch; when there is no number, or
        // findBestMatch returns null, the subtitle shows the empty description string.
        val description = deviceSimPhoneNumber?.let(phoneNumberFormatter::findBestMatch)
                ?: getString(R.string.common_settings_sim_phonenumber_empty_description)
        binding.modemPhoneNumberSettingsView.subtitle = description
    }

    private fun showSimPhoneNumberOptions(phoneNumber: String) {
        // Items appear as EDIT then COPY; getOrNull ignores an index outside the entries, and the
        // dialog is dismissed after any choice.
        val options = PhoneNumberOption.entries
        val dialogBuilder =
                AlertDialog.Builder(this, R.style.SimpleOptionsListDialogTheme)
                        .withMultilineTitle(getString(R.string.common_settings_sim_phonenumber_options_dialog_message))
                        .setItems(options.map { it.text.getString(this).uppercase() }.toTypedArray()) { dialog, which ->
                            when(options.getOrNull(which)) {
                                PhoneNumberOption.EDIT -> openSimNumberSettings()
                                PhoneNumberOption.COPY -> copyPhoneNumber(phoneNumber)
                                else -> {}
                            }
                            dialog.dismiss()
                        }

        dialogBuilder.create().show()
    }

    private fun copyPhoneNumber(phoneNumber: String) {
        // The number is copied first, then a dialog with a single OK button confirms the copy.
        ClipboardHelper.copyToClipboard(this, phoneNumber)
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle(R.string.common_settings_sim_phonenumber_clipboard_dialog_title)
                .setMessage(R.string.common_settings_sim_phonenumber_clipboard_dialog_message)
                .setPositiveButton(R.string.common_settings_sim_phonenumber_clipboard_dialog_ok_title) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    /**
     * With a stored number the user chooses between editing and copying; without one the editor
     * opens directly.
     */
    private fun onSimNumberClicked() {
        val deviceSimPhoneNumber = simManager.getDeviceSimPhoneNumber(user)
        if (deviceSimPhoneNumber != null) {
            showSimPhoneNumberOptions(deviceSimPhoneNumber)
        } else {
            openSimNumberSettings()
        }
    }

    /**
     * Closes the SIM number editor (SimNumberSettingsFragment, shown in a ContentDialog) and shows
     * the number it stored.
     */
    fun back() {
        (supportFragmentManager.findFragmentByTag(ContentDialog::class.java.simpleName) as? androidx.fragment.app.DialogFragment)?.dismiss()
        // Reloads the subtitle so the number saved in the editor shows at once.
        updateSimPhoneNumber()
    }

    private fun openSimNumberSettings() {
        val fragment = SimNumberSettingsFragment()
        // Shown under the ContentDialog simple name as tag, which back() uses to find and dismiss
        // it.
        ContentDialog
                .create(ContentDialogArguments(
                        dialogTitle = OptionalText.StringId(R.string.modem_sim_settings_screen_title),
                        dialogContent = { fragment }
                )).show(supportFragmentManager, ContentDialog::class.java.simpleName)
    }

    // Both checks are always evaluated
    private fun isIglaX() = (user.currentDevice().deviceType() == Device.Type.IGLAX) and
            featureManager.isFeatureEnabled(ApplicationFeature.IGLA_X_GSM_SETTINGS)

    /**
     * These eight rows are toggled together; keep the list in step with the listeners set in
     * setupClickListeners.
     */
    private fun getControlViews(): Array<View> = arrayOf(
        binding.generalSettings,
        binding.accelerometerSettings,
        binding.trackingSettings,
        binding.comfortSettings,
        binding.immoSettings,
        binding.securitySettings,
        binding.autostartSettings,
        binding.keylessSettings
    )

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu with the refresh item is inflated only when the presenter reports a signed-in
        // user; otherwise the base class decides.
        return when (presenter.isSignedIn()) {
            true -> {
                menuInflater.inflate(R.menu.menu_settings, menu)
                true
            }
            false -> super.onCreateOptionsMenu(menu)
        }
    }

    /**
     * The view is detached on every destroy, but the presenter is destroyed only when the activity
     * is finishing, not when it is being recreated.
     */
    override fun onDestroy() {
        presenter.detachView()
        if (isFinishing) {
            presenter.destroy()
        }
        super.onDestroy()
    }

    /**
     * Home and refresh are both delegated to the presenter, and the result of super is still
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> presenter.onUpSelected()
            R.id.settings_menu_refresh -> presenter.refresh()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A modem connect event closes the settings screen.
     */
    override fun onModemConnect() {
        finish()
    }

    override fun onModemDisconnect() {
        // Hides the engineer row and removes its listener, so a hidden row cannot react to taps.
        binding.engineerSettings.visibility = View.GONE
        binding.engineerSettings.setOnClickListener(null)
    }

    override fun onModemStart() {
        // Only after onModemStart does a tap on device info ask the presenter for the user.
        binding.moreDeviceInfo.setOnClickListener { presenter.onRequestUser() }
    }

    override fun onModemSelect() {
        // The empty listener keeps the row clickable but makes taps do nothing.
        binding.moreDeviceInfo.setOnClickListener {  }

    }

    override fun onModemRefresh() {
        // The immo section is looked up by id, and the safe call skips this when the layout has no
        // such view.
        findViewById<View>(R.id.immo_section)?.setVisible(true)
    }

    override fun onModemUpdate() {
        findViewById<View>(R.id.immo_section)?.setVisible(false)
    }

    override fun onModemVerify() {
        // Adds new fragment instances on each call under the tags that onModemStop later removes.
        supportFragmentManager.beginTransaction()
            .add(R.id.immo_section, ImmoFragment.newInstance(), "igla fragment tag").commit()
        supportFragmentManager.beginTransaction()
            .add(R.id.autostart_section, AutostartFragment.newInstance(), "autostart fragment tag").commit()
    }

    override fun onModemReset() {
        // Shows the engineer row; a tap opens a confirmation dialog, and only its positive button
        // reaches the view model.
        binding.engineerSettings.visibility = View.VISIBLE
        binding.engineerSettings.setOnClickListener {
            ResetSettingsDialog.create(
                ConfirmDialogArguments(
                    titleResId = OptionalText.StringId(R.string.caution),
                    descriptionResId = OptionalText.StringId(R.string.alarm_eng_menu_text),
                    positiveButtonText = OptionalText.StringId(R.string.yes_continue),
                    onPositiveClick = { onUserAgreedToOpenEngineerMenu() },
                )
            ).show(supportFragmentManager, ResetSettingsDialog::class.simpleName)
        }
    }

    private fun onUserAgreedToOpenEngineerMenu() {
        viewModel.onEngineerSettingsClicked()
    }

    override fun showModemInfo(info: ModemSysInfo) {
        // Without a device type no sections are built and the view model receives nothing.
        val deviceType = user.currentDevice().deviceType()
        deviceType?.let {
            val builtSystemInfoSections = systemInfoDataSourceFactory.buildSections(it.marketingName, info)
            viewModel.onSystemInfoLoaded(builtSystemInfoSections)
        }
    }

    //region init
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language is applied again after a configuration change.
        LanguageUtil.initLanguage(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        // A non-null base context is replaced by the one LanguageUtil returns; null is passed
        // through unchanged.
        val context: Context? = if (newBase != null)
            LanguageUtil.initLanguage(newBase)
        else
            newBase
        super.attachBaseContext(context)
    }
    //endregion

    override fun showModemText(errorMessageResId: OptionalText) {
        // The error text is resolved from the OptionalText and inserted into the device info error
        // message.
        Toast.makeText(this, getString(R.string.more_info_about_device_error, errorMessageResId.getString(this)),
                Toast.LENGTH_LONG).show()
    }

    override fun showDeviceType(type: Device.Type?, deviceId: String) {
        // A null type falls back to the default device name string; the device id becomes the
        // subtitle.
        val marketingName = type?.marketingName ?: getString(R.string.set_dev_name)
        binding.modemNameView.title = marketingName
        binding.modemNameView.subtitle = deviceId
    }

    override fun showError(messageResId: Int) {
        Toast.makeText(this, getString(messageResId), Toast.LENGTH_LONG).show()
    }

    override fun showDeviceInfo(deviceLogin: String, devicePassword: String) {
        // Login and password are passed to AutostartActivity as the "login" and "password" extras.
        startActivity(Intent(this, AutostartActivity::class.java).apply {
            putExtra("login", deviceLogin)
            putExtra("password", devicePassword)
        })
    }

    override fun showProgress() {
        // Also called from the update state observer while the state is Unknown.
        binding.progress.show()
    }

    override fun hideProgress() {
        binding.progress.hide()
    }

}
