package notificationsettings

import app.notification.usecase.NotificationSettingUseCase

/**
 * The notification settings use case as the component injects it into NotificationSettingActivity.
 */
interface SettingsUseCase : NotificationSettingUseCase
