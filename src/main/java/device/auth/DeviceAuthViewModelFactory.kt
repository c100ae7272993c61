/*
 * Builds a NotificationSettingViewModel from a NotificationSetting, Credentials and
 * SendCommandService held by the factory. AssistedFactory takes only the NotificationSetting, so
 * its implementer must provide the other two.
 */
package device.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.core.rest.SendCommandService
import auth.Credentials
import notification.settings.NotificationSetting
import ui.notification.NotificationSettingViewModel

class DeviceAuthViewModelFactory(
    private val extras: NotificationSetting,
    private val deviceAuthInfo: Credentials,
    private val sendCommandService: SendCommandService,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails require with IllegalArgumentException, which keeps the unchecked
        // cast below sound.
        require(modelClass == NotificationSettingViewModel::class.java)
        @Suppress("UNCHECKED_CAST")
        return NotificationSettingViewModel(
            extras,
            deviceAuthInfo,
            sendCommandService
        ) as T
    }

    /**
     * As a fun interface it can be implemented by a lambda.
     */
    fun interface AssistedFactory {
        fun create(
            extras: NotificationSetting,
        ): DeviceAuthViewModelFactory
    }
}
