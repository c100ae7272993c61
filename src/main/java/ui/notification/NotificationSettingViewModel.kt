/*
 * Keeps the user's chosen notification modes for calls and SMS, starting from the values carried
 * in extras, and writes them to the device as one setting. Each selection turns a UI option into
 * an EventsNotificationState and publishes both modes as a StatesSnapshot through uiState. save
 * packs both modes into a single byte, sends it through SendCommandService, and turns the reply
 * into a FinishState or an ErrorState. The pending request is held in disposables and disposed
 * when the ViewModel is cleared.
 */
package ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.Credentials
import com.alrorio.author.connect.core.commands.WriteSettingCommand
import com.alrorio.author.connect.core.commands.notification.state.EventsNotificationSettingValue
import com.alrorio.author.connect.core.commands.notification.state.EventsNotificationState
import com.alrorio.author.connect.core.commands.write.WriteSettingReply
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SendCommandRequest
import com.alrorio.author.connect.core.rest.SendCommandResponse
import com.alrorio.author.connect.core.rest.SendCommandService
import io.reactivex.disposables.CompositeDisposable
import lazy.SynchronizedLazyDelegate
import logging.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import notification.settings.NotificationSetting
import notification.settings.SettingActivityResult
import telephony.state.NotificationSettingOption
import telephony.state.SettingOfNotificationUiState

class NotificationSettingViewModel(
        private val extras: NotificationSetting,
        private val deviceAuthInfo: Credentials,
        private val sendCommandService: SendCommandService
) : ViewModel() {

    /**
     * Starts from the calls mode in extras.settingState on first read; after that, onCallsSelected
     * replaces it.
     */
    private var callsState: EventsNotificationState by SynchronizedLazyDelegate { extras.settingState.callsState }

    /**
     * Starts from the SMS mode in extras.settingState on first read; after that, onSmsSelected
     * replaces it.
     */
    private var smsState: EventsNotificationState by SynchronizedLazyDelegate { extras.settingState.smsState }

    private val mutableUiState = MutableLiveData<SettingOfNotificationUiState>(SettingOfNotificationUiState.Idle)
    val uiState: LiveData<SettingOfNotificationUiState> = mutableUiState

    private val disposables = CompositeDisposable()

    /**
     * The exact inverse of toSettingOption, so converting a mode there and back returns the same
     * value.
     */
    private fun toEventsState(notificationSettingOption: NotificationSettingOption): EventsNotificationState =
            when (notificationSettingOption) {
                NotificationSettingOption.DISABLED -> EventsNotificationState.OFF
                NotificationSettingOption.ENABLED -> EventsNotificationState.ON
                NotificationSettingOption.ENABLED_WITHOUT_NETWORK -> EventsNotificationState.ONLY_IF_SERVER_FAILS
            }

    private fun toSettingOption(eventsNotificationState: EventsNotificationState): NotificationSettingOption =
            when (eventsNotificationState) {
                EventsNotificationState.OFF -> NotificationSettingOption.DISABLED
                EventsNotificationState.ON -> NotificationSettingOption.ENABLED
                EventsNotificationState.ONLY_IF_SERVER_FAILS -> NotificationSettingOption.ENABLED_WITHOUT_NETWORK
            }

    private fun publishState() {
        mutableUiState.value = SettingOfNotificationUiState.StatesSnapshot(
                toSettingOption(callsState),
                toSettingOption(smsState)
        )
    }

    /**
     * True only while the edited pair differs from the pair first passed in; choosing a mode and
     * then choosing the original again gives false.
     */
    fun hasChanges(): Boolean =
            EventsNotificationSettingValue(callsState, smsState) != extras.settingState

    fun refresh() {
        publishState()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun onCallsSelected(optionIndex: Int) {
        // optionIndex follows the declaration order of NotificationSettingOption: 0 is DISABLED, 1
        // ENABLED, 2 ENABLED_WITHOUT_NETWORK. An index outside that range throws before any state
        // changes.
        callsState = toEventsState(NotificationSettingOption.values()[optionIndex])
        publishState()
    }

    fun onSmsSelected(optionIndex: Int) {
        smsState = toEventsState(NotificationSettingOption.values()[optionIndex])
        publishState()
    }

    fun save() {
        val newState = EventsNotificationSettingValue(callsState, smsState)
        val command = WriteSettingCommand(
                10000L,
                extras.settingCodeId,
                byteArrayOf(newState.rawValue)
        )

        val disposable = sendCommandService
                .sendCommand(SendCommandRequest(deviceAuthInfo.deviceId, deviceAuthInfo.deviceKey, 10000, command.toByteArray()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableUiState.value = SettingOfNotificationUiState.Closed }
                .subscribe({ sendCommandResponse: SendCommandResponse ->
                    val reply = WriteSettingReply.from(sendCommandResponse.data())
                    if (reply.isSuccess) {
                        // Carries the modes as they stand when the reply arrives, together with
                        // the setting's code id.
                        val settingActivityResult = SettingActivityResult(extras.settingCodeId, EventsNotificationSettingValue(callsState, smsState))
                        mutableUiState.value = SettingOfNotificationUiState.FinishState(settingActivityResult)
                    } else {
                        // The device refused the write; the REST result gives the message, or the
                        // internal-error message if the result is null.
                        mutableUiState.value = SettingOfNotificationUiState.ErrorState(
                                (sendCommandResponse.result ?: RestResult.RR_INTERNAL_ERROR).resId
                        )
                    }

                }, { error ->
                    ErrorLogger.e(error)
                    // The request itself failed, so a generic internal-error message is shown.
                    mutableUiState.value = SettingOfNotificationUiState.ErrorState(RestResult.RR_INTERNAL_ERROR.resId)
                })

        // Without this, a reply arriving after onCleared could still post to uiState.
        disposables.add(disposable)
    }
}
