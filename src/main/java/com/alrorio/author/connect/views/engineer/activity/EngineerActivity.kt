/*
 * Screen for the modem's engineer settings. Fields are injected through an activity-scoped
 * component holder before the view model is first used. Four settings are LiveData states that
 * observeViewModel turns into row subtitles. A tap on a row opens a chooser or dialog when its
 * state holds data, and otherwise reads the value again. Smart parsing is a switch set once from
 * the view model, and the firmware check reports its outcome through navigation events shown as
 * toasts. Running requests are cleared only when the activity finishes.
 */
package com.alrorio.author.connect.views.engineer.activity

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog.InfoDialog
import app.modem.DeviceSettingsViewModel
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView
import com.alrorio.author.connect.views.customview.progress.MultiJobProgressBar
import com.google.android.material.appbar.MaterialToolbar
import engineer.EngineerComponentHolder
import navigation.NavigationEvent
import setting.SettingOption
import javax.inject.Inject
import javax.inject.Provider

/**
 * The engineer settings of the modem, opened from the settings screen (after the caution dialog
 * and, when the feature is protected, the PIN): the immobiliser startup mode, the control output
 * (CAN command or analog), binding and unbinding of the immobiliser and the autostart keys, smart
 * USSD balance parsing, and the firmware update. The device type comes as its text under
 * [EXTRA_DEVICE_TYPE].
 */
class EngineerActivity : AppCompatActivity() {

    companion object {
        /**
         * The device type travels as text and is parsed with Device.Type.fromString; a null result
         * leaves the toolbar subtitle unset.
         */
        const val EXTRA_DEVICE_TYPE = "USER DEVICE TYPE"
    }

    @Inject lateinit var featureManager: FeatureToggleManager
    /**
     * Keyed by view model class; the factory lambda below reads it only when viewModel is first
     * used, after injection.
     */
    @Inject lateinit var viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * Obtained through ViewModelProvider, so the same holder instance comes back after the
     * activity is recreated.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this)[EngineerComponentHolder::class.java]
    }

    /**
     * Not built until first accessed; building it reads viewModelProviders, which is why injection
     * comes before any use.
     */
    private val viewModel: DeviceSettingsViewModel by LazyViewModel(
        DeviceSettingsViewModel::class,
        ActivityProvider(this),
        FactoryProviderFromMap { viewModelProviders },
    )

    private lateinit var startupModeView: BaseTitleValueDisclosureView
    private lateinit var controlOutputView: BaseTitleValueDisclosureView
    private lateinit var iglaBindingView: BaseTitleValueDisclosureView
    private lateinit var autostartBindingView: BaseTitleValueDisclosureView
    private lateinit var smartParsingView: BaseTitleValueDisclosureView
    private lateinit var firmwareUpdateView: BaseTitleValueDisclosureView
    private lateinit var progress: MultiJobProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the view model map is ready for any later access.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_engineer)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation icon simply finishes this activity.
        toolbar.setNavigationOnClickListener { finish() }
        setTitle(R.string.engineer_settings_screen_title)
        supportActionBar?.subtitle =
            Device.Type.fromString(intent.getStringExtra(EXTRA_DEVICE_TYPE))?.marketingName

        // The lateinit views must all be assigned before setupViews and observeViewModel, which
        // both use them.
        progress = findViewById(R.id.progress)
        startupModeView = findViewById(R.id.engineer_startup_mode)
        controlOutputView = findViewById(R.id.engineer_control_output)
        iglaBindingView = findViewById(R.id.engineer_igla_binding)
        autostartBindingView = findViewById(R.id.engineer_autostart_binding)
        smartParsingView = findViewById(R.id.engineer_ussd_smart_parsing)
        firmwareUpdateView = findViewById(R.id.engineer_firmware_update)

        setupViews()
        observeViewModel()

        // The device values are read on a fresh start only; after recreation the view model
        // still holds them.
        if (savedInstanceState == null) {
            readAll()
        }
    }

    private fun setupViews() {
        startupModeView.title = getString(R.string.engineer_settings_startup_mode_title)
        startupModeView.setOnClickListener {
            // Reads the LiveData's current value directly, so a tap while loading or after a
            // failure triggers a new read instead of a chooser.
            if (viewModel.getIglaModeState().value is SettingOption.Data) chooseStartupMode()
            else viewModel.readIglaType()
        }

        controlOutputView.title = getString(R.string.engineer_settings_control_output_title)
        controlOutputView.setOnClickListener {
            if (viewModel.getCanCommandState().value is SettingOption.Data) chooseControlOutput()
            else viewModel.readCanMode()
        }

        iglaBindingView.title = getString(R.string.igla_value)
        iglaBindingView.setOnClickListener {
            if (viewModel.getIglaCommandState().value is SettingOption.Data) {
                // Dialog content is built by the view model; the class's simple name serves as the
                // fragment tag.
                InfoDialog.create(viewModel.createIglaDialog()).show(supportFragmentManager, InfoDialog::class.java.simpleName)
            } else {
                viewModel.readIglaState()
            }
        }

        autostartBindingView.title = getString(R.string.autostart_value)
        autostartBindingView.setOnClickListener {
            if (viewModel.getAutostartCommandState().value is SettingOption.Data) {
                InfoDialog.create(viewModel.createAutostartDialog()).show(supportFragmentManager, InfoDialog::class.java.simpleName)
            } else {
                viewModel.readAutostartState()
            }
        }

        smartParsingView.title = getString(R.string.engineer_settings_ussd_smart_parsing_title)
        smartParsingView.setSubtitleVisible(false)
        smartParsingView.setDisclosureVisible(false)
        smartParsingView.setSwitchVisible(true)
        // The stored value is applied before the listener is attached, so this initial state
        // cannot reach setSmartParsingEnabled.
        smartParsingView.setChecked(viewModel.isSmartParsingEnabled())
        smartParsingView.setSwitchListener { _, isChecked -> viewModel.setSmartParsingEnabled(isChecked) }

        // The update is offered only where the app's firmware update feature is on.
        firmwareUpdateView.title = getString(R.string.engineer_settings_firmware_update_cell_title)
        firmwareUpdateView.setSubtitleVisible(false)
        firmwareUpdateView.setVisibility(
            if (featureManager.isFeatureEnabled(ApplicationFeature.UPDATE_FIRMWARE_FEATURE)) android.view.View.VISIBLE
            else android.view.View.GONE
        )
        // The outcome arrives later as a navigation event and is shown as a toast in
        // observeViewModel.
        firmwareUpdateView.setOnClickListener { viewModel.checkFirmwareVersion() }
    }

    private fun observeViewModel() {
        viewModel.getIglaModeState().observe(this) { showOption(startupModeView, it) }
        viewModel.getCanCommandState().observe(this) { showOption(controlOutputView, it) }
        viewModel.getIglaCommandState().observe(this) { showOption(iglaBindingView, it) }
        viewModel.getAutostartCommandState().observe(this) { showOption(autostartBindingView, it) }
        // While loading, the firmware cell is disabled, so it cannot be tapped into a second
        // check.
        viewModel.getLoading().observe(this) { loading ->
            if (loading) progress.show() else progress.hide()
            firmwareUpdateView.isEnabled = !loading
        }
        // Loading, Idle and Dismiss map to started, up to date and failed; any other event shows
        // nothing.
        viewModel.getNavigationEvent().observe(this) { event ->
            val message = when (event) {
                NavigationEvent.Loading -> R.string.engineer_settings_firmware_update_started
                NavigationEvent.Idle -> R.string.engineer_settings_firmware_up_to_date
                NavigationEvent.Dismiss -> R.string.engineer_settings_firmware_update_failed
                else -> null
            }
            message?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Unselected is a request under way, Data the value the device reported; Selected means the
     * value could not be read and Hidden that a change failed. A tap reads the value again.
     */
    private fun showOption(view: BaseTitleValueDisclosureView, option: SettingOption) {
        // Each state sets the subtitle, using the texts described above; for Data, valueIdString
        // is a string resource id.
        view.setSubtitleVisible(true)
        view.subtitle = when (option) {
            SettingOption.Unselected -> getString(R.string.engineer_settings_loading)
            SettingOption.Selected -> getString(R.string.engineer_settings_not_read)
            SettingOption.Hidden -> getString(R.string.engineer_settings_not_written)
            is SettingOption.Data -> getString(option.valueIdString)
        }
    }

    /**
     * Four independent reads; each row updates through its own observer as its answer arrives.
     */
    private fun readAll() {
        viewModel.readIglaType()
        viewModel.readCanMode()
        viewModel.readIglaState()
        viewModel.readAutostartState()
    }

    private fun chooseStartupMode() {
        // Preselects the current mode; if it is not in the list, indexOf gives -1 and the dialog
        // starts with nothing checked.
        val modes = viewModel.getIglaModeValues()
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle(R.string.engineer_settings_startup_mode_title)
            .setSingleChoiceItems(
                modes.map { getString(it.valueRes) }.toTypedArray(),
                modes.indexOf(viewModel.getIglaMode())
            ) { dialog, which ->
                viewModel.writeIglaMode(modes[which])
                // Closes right after the write; the new value comes back through
                // getIglaModeState's observer.
                dialog.dismiss()
            }
            .show()
    }

    private fun chooseControlOutput() {
        // Same flow as the startup mode, with the labels taken from labelRes.
        val kinds = viewModel.getCanModeValues()
        AlertDialog.Builder(this, R.style.CustomDialogTheme)
            .setTitle(R.string.engineer_settings_control_output_title)
            .setSingleChoiceItems(
                kinds.map { getString(it.labelRes) }.toTypedArray(),
                kinds.indexOf(viewModel.getCanCommandMode())
            ) { dialog, which ->
                viewModel.writeCanCommand(kinds[which])
                dialog.dismiss()
            }
            .show()
    }

    override fun onDestroy() {
        // Requests still running are dropped when the screen is left for good, not on rotation.
        if (isFinishing) {
            viewModel.clearSubscriptions()
        }
        super.onDestroy()
    }
}
