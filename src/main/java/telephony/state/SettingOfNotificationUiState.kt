package telephony.state

import androidx.annotation.StringRes
import notification.settings.SettingActivityResult

/**
 * Screen states. Data holds one option for calls and one for SMS.
 */
sealed class SettingOfNotificationUiState {

    object Idle : SettingOfNotificationUiState()

    data class Data(
        val callsState: NotificationSettingOption,
        val smsState: NotificationSettingOption,
    ) : SettingOfNotificationUiState()

    /**
     * Carries a string resource id, not text.
     */
    data class Error(@StringRes val errorMessageId: Int) : SettingOfNotificationUiState()

    data class Finish(val result: SettingActivityResult) : SettingOfNotificationUiState()

    object Closed : SettingOfNotificationUiState()
}
