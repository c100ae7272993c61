package settingsmenu

/**
 * Политика видимости групп/пунктов настроек.
 */
interface SettingsMenuPolicy {

    /** Ветки, которые показываются пользователю (только ветки с пунктами). */
    fun visibleGroups(): Array<SettingsGroup>

    /** Пункты в данной ветке при текущем наборе фич. */
    fun itemsFor(group: SettingsGroup): Array<SettingsItem>

    /** The visible groups, under the name the profile screen uses. */
    fun groups(): Array<SettingsGroup> = visibleGroups()
}
