/*
 * UI states of a notification settings screen: idle, a snapshot of the call and SMS options, an
 * error shown through a string resource, a finish carrying a result, and closed.
 */
package telephony.state

import androidx.annotation.StringRes
import notification.settings.SettingActivityResult

sealed class SettingOfNotificationUiState {

    object Idle : SettingOfNotificationUiState()

    data class StatesSnapshot(
        val callsState: NotificationSettingOption,
        val smsState: NotificationSettingOption,
    ) : SettingOfNotificationUiState()

    data class ErrorState(@StringRes val errorMessageId: Int) : SettingOfNotificationUiState()

    data class FinishState(val result: SettingActivityResult) : SettingOfNotificationUiState()

    object Closed : SettingOfNotificationUiState()
}
