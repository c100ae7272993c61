/*
 * Builds the extended settings menu from constructor flags. Group visibility still depends only on
 * whether itemsFor returns items, and groups keep SettingsGroup declaration order.
 */
package settingsmenu

import language.AppLanguage
import map.MapProviderType

/**
 * Политика расширенной сборки. Показывает ветки, в которых есть пункты;
 * необязательные пункты показываются только при включенном флаге.
 */
class ExtendedSettingsMenuPolicy(
    private val languages: Array<AppLanguage>,
    private val maps: Array<MapProviderType>,
    private val showQuickActions: Boolean,
    private val hasSecuritySettings: Boolean,
    private val canUnsubscribe: Boolean,
    private val canSubscribe: Boolean,
) : SettingsMenuPolicy {

    /**
     * A new SettingsGroup value needs a branch in itemsFor, because that when has no else, and it
     * then appears here whenever it has items.
     */
    override fun visibleGroups(): Array<SettingsGroup> = SettingsGroup.entries
        .filter { itemsFor(it).isNotEmpty() }
        .toTypedArray()

    override fun itemsFor(group: SettingsGroup): Array<SettingsItem> = when (group) {
        SettingsGroup.ACCOUNT_INFO -> arrayOf(SettingsItem.USERNAME_INFO)
        // PUSH_SETTINGS is unconditional, so APP_SETTINGS is never hidden in this policy. With
        // every flag off and one language and one map, it holds only PUSH_SETTINGS.
        SettingsGroup.APP_SETTINGS -> arrayOf(
            SettingsItem.PUSH_SETTINGS,
            if (languages.size > 1) SettingsItem.APP_LANGUAGE else null,
            if (maps.size > 1) SettingsItem.APP_MAP_PROVIDER else null,
            if (showQuickActions) SettingsItem.QUICK_ACTIONS_SETTINGS else null,
            if (hasSecuritySettings) SettingsItem.APP_SECURITY_SETTINGS else null,
        ).filterNotNull().toTypedArray()
        SettingsGroup.COMPANY_INFO -> arrayOf(
            SettingsItem.CONTACTS,
            SettingsItem.HELP,
            if (maps.contains(MapProviderType.YANDEX)) SettingsItem.YANDEX_TERMS else null,
        ).filterNotNull().toTypedArray()
        // Always the same two items in this order; converting through a list keeps the contents
        // unchanged.
        SettingsGroup.ACCOUNT_SETTINGS -> arrayOf(
            SettingsItem.MODEM_UNPAIRING,
            SettingsItem.DELETE_ACCOUNT,
        ).toList().toTypedArray()
        SettingsGroup.FOOTER -> arrayOf(SettingsItem.SIGN_OUT)
        // Hidden when both flags are false. When both are true, it lists UNSUBSCRIBE before
        // SUBSCRIBE.
        SettingsGroup.SUBSCRIPTION_SETTINGS -> arrayOf(
            if (canUnsubscribe) SettingsItem.UNSUBSCRIBE else null,
            if (canSubscribe) SettingsItem.SUBSCRIBE else null,
        ).filterNotNull().toTypedArray()
    }
}
