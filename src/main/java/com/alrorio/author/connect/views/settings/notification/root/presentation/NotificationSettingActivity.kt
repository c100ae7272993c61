/*
 * Shows a device's notification settings and writes the user's changes back through
 * NotificationSettingUseCase. onCreate injects dependencies, inflates the binding and fetches
 * every setting id in one readSettings request; each result is routed by its setting id to the
 * language cell, a phone cell (through phoneView) or an event cell (through eventView). onResume
 * attaches the listeners that write single settings, and the event cells open
 * SettingOfNotificationActivity, whose returned result updates the matching cell. Each request
 * adds its subscription to compositeDisposable, shows the progress bar and disables the affected
 * view until it ends; onStop clears them all.
 */
package com.alrorio.author.connect.views.settings.notification.root.presentation

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.activities.stopScreen
import app.converters.VoltageModule
import app.databinding.NotificationSettingBinding
import app.dialog.SingleChoiceDialog
import app.notification.di.NotificationSettingComponentHolder
import app.notification.usecase.NotificationSettingUseCase
import app.views.showMessage
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.notification.EventsNotificationSettingParams
import com.alrorio.author.connect.core.commands.notification.LanguageNotificationSettingParams
import com.alrorio.author.connect.core.commands.notification.PhoneNotificationSettingParams
import com.alrorio.author.connect.core.commands.notification.PhoneValueSettingParams
import com.alrorio.author.connect.core.commands.notification.state.EventsNotificationSettingValue
import com.alrorio.author.connect.core.commands.notification.state.NotificationLanguages
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.unsigned.IntFromByteListToLong
import com.alrorio.author.connect.views.customview.cells.SettingNotificationEvent
import com.alrorio.author.connect.views.customview.cells.SettingPhoneForNotification
import com.alrorio.author.connect.views.settings.notification.features.setting_of_notification.presentation.SettingOfNotificationActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import notification.settings.NotificationSetting
import notification.settings.SettingActivityResult
import ui.phone.PhoneNumberInputDialog

class NotificationSettingActivity : AppCompatActivity(R.layout.activity_notification_setting) {

    companion object

    /**
     * Injected at the start of onCreate, so it is set before loadSettings and any listener uses
     * it.
     */
    @Inject
    lateinit var useCase: NotificationSettingUseCase
    /**
     * Holds every running request. onStop calls clear, not dispose, so the container still accepts
     * new subscriptions after the screen comes back.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Turns a result's settingParam byte list into a Long. The language code, the phone
     * notification states and the event bytes are all read through it.
     */
    private val byteListConverter by lazy { IntFromByteListToLong() }

    /**
     * The holder comes from ViewModelProvider scoped to this activity, so the same holder instance
     * is returned after a configuration change.
     */
    private val daggerHolder by lazy {
        ViewModelProvider(this).get(NotificationSettingComponentHolder::class.java)
    }

    /**
     * Assigned in onCreate; every method that touches the views must run after that.
     */
    private lateinit var binding: NotificationSettingBinding

    private fun setupToolbar() {
        with(binding) {
            setSupportActionBar(toolbar)
            // requireNotNull throws if no action bar exists, but setSupportActionBar has just
            // installed one from the toolbar.
            requireNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, which the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleSettingResult(it)
        }

    /**
     * Only RESULT_OK with extras holding a SettingActivityResult changes anything. The returned
     * settingCodeId picks the event cell through fromCode, and an unknown code is ignored.
     */
    private fun handleSettingResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intentData = result.data ?: return
            // From API 33 the typed getParcelable overload is used; older versions use the untyped
            // one and rely on the cast below. A missing key gives null either way.
            val resultKey = if (Build.VERSION.SDK_INT >= 33) {
                intentData.extras?.getParcelable(
                    "com.alrorio.author.connect.SettingOfNotificationActivityResult",
                    SettingActivityResult::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intentData.extras?.getParcelable<Parcelable>("com.alrorio.author.connect.SettingOfNotificationActivityResult")
            } as? SettingActivityResult
            if (resultKey != null) {
                EventsNotificationSettingParams
                    .fromCode(resultKey.settingCodeId)
                    ?.let { eventView(it).settingState = resultKey.settingState }
            }
        }
    }

    /**
     * requestCode is the event's setting code id and travels inside NotificationSetting to the
     * next screen.
     */
    private fun openEventSetting(
        view: SettingNotificationEvent,
        requestCode: Long
    ) {
        // A cell whose state was never loaded, or whose load failed (null), opens with
        // EventsNotificationSettingValue.default.
        val settingState = (view.settingState ?: EventsNotificationSettingValue.default)
        resultLauncher.launch(
            SettingOfNotificationActivity.createIntent(
                view.context, NotificationSetting(
                    view.title,
                    requestCode,
                    settingState
                )
            )
        )
    }

    private fun loadSettings() {
        // One id list covers everything: the language ids, the 5 phone number ids, each phone's
        // associated notification id (5 more) and the 8 event ids.
        val params: List<Long> =
            LanguageNotificationSettingParams.values().map { it.codeId } +
                    PhoneValueSettingParams.values().map { it.codeId } +
                    PhoneValueSettingParams.values().map { it.associatedNotificationParam.codeId } +
                    EventsNotificationSettingParams.values().map { it.codeId }

        // doOnSubscribe runs on the calling thread, the main thread from onCreate or the refresh
        // item. The container stays disabled until doFinally runs after success, error or
        // disposal.
        val load = useCase.readSettings(params)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.progressBar.show()
                binding.notificationSettingContainer.isEnabled = false
            }
            .doFinally {
                binding.progressBar.hide()
                binding.notificationSettingContainer.isEnabled = true
            }
            .subscribe({ list ->
                list.forEach { result ->
                    LanguageNotificationSettingParams.fromCode(result.settingId)?.let {
                        // A failed language result clears the cell to null. On success the Long is
                        // narrowed to Int and looked up as a language code.
                        val language =
                            if (result.result != RestResult.RR_SUCCESS.value) null else NotificationLanguages.getLanguageByCodeId(
                                byteListConverter.map(result.settingParam).toInt()
                            )
                        binding.settingLanguageNotification.settingLanguage = language
                    }

                    PhoneValueSettingParams.fromCode(result.settingId)?.let {
                        // On failure the phone cell keeps whatever number it already shows.
                        if (result.result == RestResult.RR_SUCCESS.value) {
                            phoneView(it).phoneText = VoltageModule.toText(result.settingParam)
                        }
                    }

                    PhoneNotificationSettingParams.fromCode(result.settingId)?.let {
                        if (result.result == RestResult.RR_SUCCESS.value) {
                            // A notification id leads back to the phone cell it belongs to through
                            // associatedPhoneValue, and that cell gets the raw converted value.
                            phoneView(it.associatedPhoneValue)
                                .setupNotificationSetting(
                                    byteListConverter.map(result.settingParam)
                                )
                        }
                    }

                    EventsNotificationSettingParams.fromCode(result.settingId)?.let {
                        // Only the low 8 bits survive the Int-to-Byte narrowing, e.g. 0x105
                        // becomes 5. A failed result gives null and clears the cell's state.
                        eventView(it).settingState = toEventState(
                            result.result,
                            byteListConverter.map(result.settingParam).toInt().toByte()
                        )
                    }
                }
            }, {
                // A ServerException with a reason shows that reason's message; any other error
                // falls back to the internal-error message.
                val res = (it as? ServerException)?.reason?.resId
                    ?: RestResult.RR_INTERNAL_ERROR.resId
                binding.notificationSettingContainer.showMessage(getString(res))
            })
        compositeDisposable.add(load)
    }

    /**
     * Sends the language as one byte equal to its enum ordinal, e.g. ordinal 1 sends [1]. The cell
     * changes only after the write succeeds.
     */
    private fun updateLanguage(language: NotificationLanguages) {
        val subscription = useCase.writeSetting(
            LanguageNotificationSettingParams.PARAM_ID_LANGUAGE.codeId,
            byteArrayOf(language.ordinal.toByte())
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.progressBar.show()
                binding.settingLanguageNotification.isEnabled = false
            }
            .doFinally {
                binding.progressBar.hide()
                binding.settingLanguageNotification.isEnabled = true
            }
            .subscribe({
                binding.settingLanguageNotification.settingLanguage = language
            }, {
                val res = (it as? ServerException)?.reason?.resId
                    ?: RestResult.RR_INTERNAL_ERROR.resId
                binding.notificationSettingContainer.showMessage(getString(res))
            })
        compositeDisposable.add(subscription)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so useCase is already set for anything restored
        // during super.onCreate.
        daggerHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        binding = NotificationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Runs last because it needs both the binding and the injected use case.
        loadSettings()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Refresh sends the full read request again. A load already running is not cancelled
            // first.
            R.id.settings_menu_refresh -> loadSettings()
        }
        // Home and refresh are handled here, but the result still comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Listeners are attached again on every resume, after the binding already exists.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            settingLanguageNotification.setOnClickListener {
                val title = getString(R.string.choose_language)
                // With no language set the first item is preselected; an unknown one preselects nothing
                val checkedItemIndex =
                    settingLanguageNotification.settingLanguage?.let { current ->
                        languages.indexOfFirst { it == current }
                    } ?: 0

                SingleChoiceDialog.factory
                    .create(
                        SingleChoiceDialog.Arguments(
                            title,
                            checkedItemIndex,
                            languages.map { getString(it.stringId) }.toTypedArray()
                        ) {
                            // The chosen index is mapped through getOrNull, so an index outside
                            // the array does nothing.
                            languages.getOrNull(it)?.let(::updateLanguage)
                        }
                    )
                    .show(supportFragmentManager, "Setting language tag")
            }

            PhoneValueSettingParams.values().forEach { param ->
                val view = phoneView(param)
                // Writes the new state's codeId as one byte to the phone's associated notification
                // id. On success the cell shows the state; on failure it falls back to
                // previousState and shows the error.
                view.setNotificationsStateUpdateListener { state ->
                    val subscription = useCase
                        .writeSetting(
                            param.associatedNotificationParam.codeId,
                            byteArrayOf(state.codeId.toByte())
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            binding.progressBar.show()
                            view.isEnabled = false
                        }
                        .doFinally {
                            binding.progressBar.hide()
                            view.isEnabled = true
                        }
                        .subscribe({
                            view.setupNotificationSetting(state)
                        }, {
                            view.setupNotificationSetting(view.previousState)
                            val res = (it as? ServerException)?.reason?.resId
                                ?: RestResult.RR_INTERNAL_ERROR.resId
                            binding.notificationSettingContainer.showMessage(getString(res))
                        })
                    compositeDisposable.add(subscription)
                }

                // The input dialog opens prefilled with the current number, and a write is sent
                // only when the entered number differs.
                view.setEditableAction {
                    PhoneNumberInputDialog.newInstance(
                        PhoneNumberInputDialog.DialogArgs(
                            R.string.notification_setting_phone_saving_dialog_title,
                            view.phoneText
                        ) { phoneNumber ->
                            if (view.phoneText != phoneNumber) {
                                updatePhone(view, param.codeId, phoneNumber)
                            }
                        }
                    ).show(supportFragmentManager, "PhoneNumberInputDialogFragment")
                }
            }

            EventsNotificationSettingParams.values().forEach { param ->
                val view = eventView(param)
                // Each event cell opens the detail screen with its own setting code id.
                view.setOnClickListener {
                    openEventSetting(view, param.codeId)
                }
            }

            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun onStop() {
        // Clearing disposes the running requests. Their doFinally blocks still run on disposal, so
        // the progress bar hides and the views are enabled again.
        compositeDisposable.clear()
        stopScreen()
        super.onStop()
    }

    /**
     * Adds a leading plus, e.g. "123" becomes "+123".
     */
    private fun formatPhoneNumber(s: String): String = "+$s"

    /**
     * The device receives the plus-prefixed number, while the cell shows the number as typed once
     * the write succeeds.
     */
    private fun updatePhone(view: SettingPhoneForNotification, codeId: Long, phone: String) {
        val subscription = useCase.writeSetting(
            codeId,
            VoltageModule.toBytes(formatPhoneNumber(phone))
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.progressBar.show()
                view.isEnabled = false
            }
            .doFinally {
                binding.progressBar.hide()
                view.isEnabled = true
            }
            .subscribe({
                view.phoneText = phone
            }, {
                val res = (it as? ServerException)?.reason?.resId
                    ?: RestResult.RR_INTERNAL_ERROR.resId
                binding.notificationSettingContainer.showMessage(getString(res))
            })
        compositeDisposable.add(subscription)
    }

    /**
     * The order sets the dialog indices: 0 is RUSSIAN and 1 is ENGLISH.
     */
    private val languages =
        arrayOf(NotificationLanguages.RUSSIAN, NotificationLanguages.ENGLISH)


    /**
     * The when is exhaustive, so a new event constant will not compile until it gets a cell here.
     */
    private fun eventView(resultKey: EventsNotificationSettingParams): SettingNotificationEvent =
        when (resultKey) {
            EventsNotificationSettingParams.SECURITY_STANDARD_SYSTEM ->
                binding.standardSecurityAlarmEvent
            EventsNotificationSettingParams.ENGINE_LOCK ->
                binding.engineLockEvent
            EventsNotificationSettingParams.ANTI_CAR_JACKING ->
                binding.antiCarJackingEvent
            EventsNotificationSettingParams.HEAVY_SHOCK_SENSOR_TRIGGER ->
                binding.heavyShockSensorEvent
            EventsNotificationSettingParams.MOTION_SENSOR ->
                binding.motionSensorEvent
            EventsNotificationSettingParams.TILT_SENSOR ->
                binding.tiltSensorEvent
            EventsNotificationSettingParams.ALARM_SECURE_ZONE ->
                binding.alarmInSecurityAreaEvent
            EventsNotificationSettingParams.BLOCKING_REGISTRATION_ADDITIONAL_KEYS ->
                binding.keyReprogrammingEvent
        }

    /**
     * Exhaustive over the five phone params; each maps to one phone cell.
     */
    private fun phoneView(resultKey: PhoneValueSettingParams): SettingPhoneForNotification =
        when (resultKey) {
            PhoneValueSettingParams.NUMBER_PHONE_1 ->
                binding.firstPhoneSetting
            PhoneValueSettingParams.NUMBER_PHONE_2 ->
                binding.secondPhoneSetting
            PhoneValueSettingParams.NUMBER_PHONE_3 ->
                binding.thirdPhoneSetting
            PhoneValueSettingParams.NUMBER_PHONE_4 ->
                binding.fourthPhoneSetting
            PhoneValueSettingParams.NUMBER_PHONE_5 ->
                binding.fifthPhoneSetting
        }

    /**
     * Only a success code is decoded with fromByte; any other result code yields null, which
     * clears the cell.
     */
    private fun toEventState(
        result: Int,
        byte: Byte
    ): EventsNotificationSettingValue? = when (result) {
        RestResult.RR_SUCCESS.value ->
            EventsNotificationSettingValue.fromByte(byte)
        else -> null
    }

}
