/*
 * Aliases only: each name and its target are the same type and can be swapped freely.
 */
package notification.settings

/**
 * The names the notification screens use for the extras passed to SettingOfNotificationActivity and
 * for the result it hands back.
 */
typealias NotificationSetting = SettingOfNotificationExtras

typealias SettingActivityResult = SettingOfNotificationActivityResult
