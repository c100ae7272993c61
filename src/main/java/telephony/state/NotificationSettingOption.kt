/*
 * Three choices for a notification setting: enabled, enabled without network, or disabled.
 */
package telephony.state

enum class NotificationSettingOption {
    ENABLED,
    ENABLED_WITHOUT_NETWORK,
    DISABLED;
}
