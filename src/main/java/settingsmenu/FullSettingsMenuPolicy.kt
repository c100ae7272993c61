/*
 * Builds the menu whose footer offers sign-up and leaving the demo. visibleGroups walks a fixed
 * list of groups and drops those whose itemsFor is empty, so ACCOUNT_SETTINGS is always filtered
 * out.
 */
package settingsmenu

import language.AppLanguage
import map.MapProviderType

/**
 * Политика с регистрацией и выходом из демо в футере,
 * без push и без настроек аккаунта. Показывает только непустые ветки.
 */
class FullSettingsMenuPolicy(
    private val languages: Array<AppLanguage>,
    private val maps: Array<MapProviderType>,
    private val canUnsubscribe: Boolean,
) : SettingsMenuPolicy {

    /**
     * The list matches the current SettingsGroup order, but a group added to the enum appears here
     * only if it is also added to this list.
     */
    override fun visibleGroups(): Array<SettingsGroup> = arrayOf(
        SettingsGroup.ACCOUNT_INFO,
        SettingsGroup.APP_SETTINGS,
        SettingsGroup.COMPANY_INFO,
        SettingsGroup.ACCOUNT_SETTINGS,
        SettingsGroup.SUBSCRIPTION_SETTINGS,
        SettingsGroup.FOOTER,
    ).filter { itemsFor(it).isNotEmpty() }.toTypedArray()

    override fun itemsFor(group: SettingsGroup): Array<SettingsItem> = when (group) {
        SettingsGroup.ACCOUNT_INFO -> arrayOf(SettingsItem.USERNAME_INFO)
        SettingsGroup.APP_SETTINGS -> arrayOf(
            if (languages.size > 1) SettingsItem.APP_LANGUAGE else null,
            if (maps.size > 1) SettingsItem.APP_MAP_PROVIDER else null,
        ).filterNotNull().toTypedArray()
        SettingsGroup.COMPANY_INFO -> arrayOf(
            SettingsItem.CONTACTS,
            SettingsItem.HELP,
            if (maps.contains(MapProviderType.YANDEX)) SettingsItem.YANDEX_TERMS else null,
        ).filterNotNull().toTypedArray()
        // отвязка модема и удаление аккаунта здесь не показываются
        SettingsGroup.ACCOUNT_SETTINGS -> emptyArray()
        // Shows the group only when canUnsubscribe is true; there is no subscribe item here.
        SettingsGroup.SUBSCRIPTION_SETTINGS -> arrayOf(
            if (canUnsubscribe) SettingsItem.UNSUBSCRIBE else null,
        ).filterNotNull().toTypedArray()
        // Replaces SIGN_OUT with SIGN_UP followed by SIGN_OUT_DEMO, so this footer always has two
        // items.
        SettingsGroup.FOOTER -> arrayOf(SettingsItem.SIGN_UP, SettingsItem.SIGN_OUT_DEMO)
    }
}
