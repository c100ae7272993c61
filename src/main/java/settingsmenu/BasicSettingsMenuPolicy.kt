/*
 * Builds the basic settings menu. itemsFor returns fixed items per group and adds the language and
 * map choices only when more than one option exists. visibleGroups keeps each non-empty group in
 * SettingsGroup declaration order, so SUBSCRIPTION_SETTINGS never appears.
 */
package settingsmenu

import language.AppLanguage
import map.MapProviderType

/**
 * Политика basic/default: показывать только непустые ветки, пункты 
 * с одним выбором (1 язык, 1 провайдер карты) — автоматически не рисуются.
 */
class BasicSettingsMenuPolicy(
    private val languages: Array<AppLanguage>,
    private val maps: Array<MapProviderType>,
) : SettingsMenuPolicy {

    /**
     * Calls itemsFor for every group on each call, with nothing cached.
     */
    override fun visibleGroups(): Array<SettingsGroup> = SettingsGroup.entries
        .filter { itemsFor(it).isNotEmpty() }
        .toTypedArray()

    override fun itemsFor(group: SettingsGroup): Array<SettingsItem> = when (group) {
        SettingsGroup.ACCOUNT_INFO -> arrayOf(SettingsItem.USERNAME_INFO)
        // One language and two maps give [APP_MAP_PROVIDER], while one of each gives an empty
        // array, which hides APP_SETTINGS.
        SettingsGroup.APP_SETTINGS -> arrayOf(
            if (languages.size > 1) SettingsItem.APP_LANGUAGE else null,
            if (maps.size > 1) SettingsItem.APP_MAP_PROVIDER else null,
        ).filterNotNull().toTypedArray()
        SettingsGroup.COMPANY_INFO -> arrayOf(
            SettingsItem.CONTACTS,
            SettingsItem.HELP,
            if (maps.contains(MapProviderType.YANDEX)) SettingsItem.YANDEX_TERMS else null,
        ).filterNotNull().toTypedArray()
        SettingsGroup.ACCOUNT_SETTINGS -> arrayOf(SettingsItem.DELETE_ACCOUNT)
        SettingsGroup.FOOTER -> arrayOf(SettingsItem.SIGN_OUT)
        SettingsGroup.SUBSCRIPTION_SETTINGS -> emptyArray() // пустая ветка не показывается
    }
}
