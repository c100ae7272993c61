/*
 * Drives an extra-options screen for the single device identified by mac, turning item clicks into
 * device commands sent through DeviceCommands and reporting each result back through LiveData.
 * Commands are run on the IO scheduler, observed on the main thread and wrapped so that
 * ProgressStateUtil is retained on subscribe and released on finish; its callback feeds
 * toggleState. Most commands end in a success or failure text on navigationEvent, while the
 * settings reset ends in an alert screen instead. Quarizo pairing, radio update and settings reset
 * first open a dialog through the navigator and run only from its positive button. Every
 * subscription is kept in one CompositeDisposable that onCleared disposes.
 */
package taldato

import alarm.protocol.LearnStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bluetooth.settings.SessionManager2
import app.navigation.RouterScreen
import app.navigation2.Navigator
import bluetooth.DeviceConnector
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import ui.dialog2.AlertData
import device.commands.DeviceCommands
import app.device5.OptionState
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.helpers.observeOnMain
import app.helpers.subscribeOnIo
import dialogs.DialogData
import dialognav.DialogCommand

internal class ExtraOptionsViewModel(
    private val mac: String,
    private val sessionManager: SessionManager2,
    private val repository: DeviceCommands,
    private val gattConnectionUseCase: DeviceConnector,
    override val navigator: Navigator
) : BaseViewModel(navigator) {
    private val toggleState = MutableLiveData<Boolean>()
    private val navigationEvent = SingleNavigationEvent<OptionalText>()
    private val statusLiveData = MutableLiveData<OptionState>()
    /**
     * Built on first use from the device type found for mac; init reaches it through getSections,
     * so findDevice(mac) already runs during construction.
     */
    private val itemsProvider by lazy {
        DeviceOptionsMapper(
            sessionManager.findDevice(mac).type
        )
    }
    /**
     * Uses postValue, so the callback may fire from any thread without crashing.
     */
    private val progressStateUtil = ProgressStateUtil {
        toggleState.postValue(it)
    }
    private val disposables = CompositeDisposable()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * below disposables and progressStateUtil; placed above them, observeOutsideIndication would
     * add to a disposables that is still null.
     */
    init {
        observeAllItems()
    }

    fun getToggleState(): LiveData<Boolean> = toggleState
    fun getNavigationEvents(): LiveData<OptionalText> = navigationEvent
    fun getStatus(): LiveData<OptionState> = statusLiveData
    fun getItemsForSection(section: OptionSection) = itemsProvider.optionsForSection(section)
    // SECTION 2 â€” Comandi dai click
    fun handleItemClick(item: OptionItem) {
        // Items not listed here, such as the outside-indication status row, do nothing on click.
        when (item) {
            OptionItem.PANIC_BUTTON_LEARNING_MODE ->
                startPanicLearningMode()

            OptionItem.PANIC_BUTTON_RESET ->
                resetPanicButton()

            OptionItem.IGNORE_BUTTON_MODE ->
                startIgnoreButtonMode()

            OptionItem.IGNORE_BUTTONS_CLEAR ->
                clearIgnoreButtons()

            // Quarizo pairing and radio update do not start here. They run only from the dialog's
            // positive button.
            OptionItem.QUARIZO_REGISTRATION_MODE ->
                showQuarizoWarning()

            // On confirm, the command runs and, only on success, the session is cleared and the
            // stack popped to root.
            OptionItem.RADIO_UPDATE_MODE ->
                showRadioUpdateWarning()

            // Unlike the other commands, the reset reports through an alert screen rather than a
            // navigationEvent text.
            OptionItem.USER_SETTINGS_RESET ->
                confirmSettingsReset()

            else -> {}
        }
    }

    private fun clearIgnoreButtons() {
        disposables.add(
            subscribeAndTrack(
                repository.clearIgnoredButtons(mac)
            )
        )
    }

    // SECTION 3 â€” Comandi specifici
    private fun resetPanicButton() {
        disposables.add(
            subscribeAndTrack(
                repository.activateAlarmButton(mac)
            )
        )
    }

    private fun startIgnoreButtonMode() {
        disposables.add(
            subscribeAndTrack(
                repository.activateIgnoredButtons(
                    mac
                )
            )
        )
    }

    private fun startPanicLearningMode() {
        disposables.add(
            subscribeAndTrack(
                repository.activatePanicButtonLearning(mac)
            )
        )
    }

    // SECTION 4 â€” Gestione dialoghi
    fun setIgnoreEnabled(enabled: Boolean) {
        // true starts outside-button learning; false writes the outside-indication button state
        // instead.
        if (enabled) enableIgnoreFeature() else disableIgnoreFeature()
    }

    private fun enableIgnoreFeature() {
        disposables.add(
            subscribeAndTrack(
                repository.activateOutsideButtonLearning(mac)
            )
        )
    }

    private fun disableIgnoreFeature() {
        disposables.add(
            subscribeAndTrack(
                repository.writeOutsideIndicationButtonState(mac)
            )
        )
    }

    private fun showQuarizoWarning() {
        showWarningDialog(
            title = OptionalText.StringId(R.string.bluetooth_extra_options_quarizo_mode_warning_dialog_title),
            message = OptionalText.StringId(R.string.bluetooth_extra_options_quarizo_mode_warning_dialog_message),
            continueTitle = OptionalText.StringId(R.string.bluetooth_extra_options_quarizo_mode_warning_dialog_continue_title),
            continueAction = ::startIgnoreSettings
        )
    }

    private fun showRadioUpdateWarning() {
        showWarningDialog(
            title = OptionalText.StringId(R.string.bluetooth_extra_options_radio_update_mode_warning_dialog_title),
            message = OptionalText.StringId(R.string.bluetooth_extra_options_radio_update_mode_warning_dialog_message),
            continueTitle = OptionalText.StringId(R.string.bluetooth_extra_options_radio_update_mode_warning_dialog_continue_title),
            continueAction = ::loadThenClose
        )
    }

    private fun confirmSettingsReset() {
        showResetConfirmation { applyIglaSettings() }
    }

    /**
     * Aggiungo ascolto osservazione del pulsante
     */

    fun observeAllItems() {
        // Only OUTSIDE_INDICATION_BUTTON_STATUS starts work, so if it appears in two sections two
        // reads run and the later result wins on statusLiveData.
        getSections().forEach { section ->
            getItemsForSection(section).forEach { item ->
                withContext(item)
            }
        }
    }

    fun withContext(item: OptionItem) {
        when (item) {
            OptionItem.OUTSIDE_INDICATION_BUTTON_STATUS -> observeOutsideIndication()
            else -> {}
        }

    }

    /**
     * Refreshes one item of the outside sections; the same as withContext.
     */
    fun handleOutsideItem(item: OptionItem) = withContext(item)

    /**
     * Not wrapped in withProgress, so this read never changes toggleState and posts no success or
     * failure text.
     */
    private fun observeOutsideIndication() {

        // The sequence is LOADING on subscribe, then ON for Learned or OFF for NotLearned, or
        // ERROR if the read fails.
        disposables.add(
            repository.readOutsideIndicationButtonState(mac)
                .subscribeOnIo()
                .observeOnMain()
                .doOnSubscribe { statusLiveData.postValue(OptionState.LOADING) }
                .subscribe(
                    { status ->
                        statusLiveData.postValue(
                            when (status) {
                                is LearnStatus.LearnState.Learned -> OptionState.ON
                                LearnStatus.LearnState.NotLearned -> OptionState.OFF
                            }
                        )
                    },
                    { statusLiveData.postValue(OptionState.ERROR) }
                )
        )
    }

    private fun startIgnoreSettings() {
        disposables.add(
            subscribeAndTrack(
                repository.startQuarizoPairing(mac)
            )
        )
    }

    /**
     * Shares the progress wrapper, but a success or failure here opens an alert screen instead of
     * setting navigationEvent.
     */
    private fun applyIglaSettings() {
        disposables.add(
            repository.resetSettings(mac)
                .subscribeOnIo()
                .observeOnMain()
                .withProgress()
                .subscribe(
                    { showCompletionAlert(success = true) },
                    { showCompletionAlert(success = false) }
                )
        )
    }

    /**
     * observeOnMain comes before doAfterSuccess so the session clearing and navigation run on the
     * main thread; doAfterSuccess fires after the success text from subscribeAndTrack has been
     * set.
     */
    private fun loadThenClose() {
        disposables.add(
            subscribeAndTrack(
                repository.activateRadioUpdate(mac)
                    .observeOnMain()
                    .doAfterSuccess { clearSessionAndExit() }
            )
        )
    }

    /**
     * The session for mac is cleared before leaving, so the root screen no longer sees it.
     */
    private fun clearSessionAndExit() {
        sessionManager.clearSession(mac)
        popToRootFragment()
    }

    // SECTION 5 â€” Risultati e progress
    private fun subscribeAndTrack(single: Single<Unit>): Disposable {
        // observeOnMain must precede subscribe because showCommandSuccess and showCommandFailure
        // call setValue, which LiveData allows only on the main thread.
        return single
            .subscribeOnIo()
            .observeOnMain()
            .withProgress()
            .subscribe({ showCommandSuccess() }, { showCommandFailure() })
    }

    /**
     * doFinally runs on success, on error and on dispose, so every retain is matched by exactly
     * one release even when onCleared cancels a command in flight.
     */
    private fun <T> Single<T>.withProgress(): Single<T> =
        doOnSubscribe { progressStateUtil.retain() }
            .doFinally { progressStateUtil.release() }

    private fun showCommandSuccess() {
        navigationEvent.setValue(
            OptionalText.StringId(R.string.bluetooth_extra_options_command_success_operation_message))
    }

    private fun showCommandFailure() {
        navigationEvent.setValue(OptionalText.StringId(
            R.string.bluetooth_extra_options_command_failure_operation_message
        ))
    }

    private fun showResetConfirmation(action: () -> Unit) {
        showWarningDialog(
            title = OptionalText.StringId(R.string.igla_settings_reset_alert_title),
            message = OptionalText.StringId(R.string.igla_settings_reset_alert_text),
            continueTitle = OptionalText.StringId(R.string.igla_settings_reset_alert_approve),
            continueAction = action
        )
    }

    private fun showWarningDialog(
        title: OptionalText,
        message: OptionalText,
        continueTitle: OptionalText,
        continueAction: () -> Unit
    ) {
        // Nothing runs here besides opening the dialog; continueAction is only handed to
        // DialogData as the positive-button callback.
        navigator.navigate(
            DialogCommand(
                DialogData(
                    title = title,
                    message = message,
                    positiveButtonTitle = continueTitle,
                    onPositiveButtonClick = continueAction
                )
            )
        )
    }

    private fun showCompletionAlert(success: Boolean) {
        // For example, a failed resetSettings passes false and selects the failure title and text.
        val alertData = if (success) {
            AlertData(
                OptionalText.StringId(R.string.igla_settings_success_alert_title),
                OptionalText.StringId(R.string.igla_settings_success_alert_text),
                OptionalText.StringId(R.string.igla_settings_failure_alert_close)
            )
        } else {
            AlertData(
                OptionalText.StringId(R.string.igla_settings_failure_alert_title),
                OptionalText.StringId(R.string.igla_settings_failure_alert_text),
                OptionalText.StringId(R.string.igla_settings_failure_alert_close)
            )
        }
        showAlertDialog(alertData)
    }

    private fun showAlertDialog(alert: AlertData) {
        navigator.navigate(RouterScreen(alert))
    }

    /**
     * Disposing cancels any pending command or read; anything added to a CompositeDisposable after
     * it is disposed is disposed at once.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * The sections come from the mapper built for this device's type, so which items exist, and
     * whether the status read starts, depends on that type.
     */
    fun getSections(): Array<OptionSection> {
        return itemsProvider.sectionsForDevice()
    }
}
