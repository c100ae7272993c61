/*
 * Gathers every SettingItem value into a new list used as the selectable days.
 */
package weekdays

import settings.SettingItem

/**
 * The days of the week a daily autostart clock can run on, Monday first.
 */
object Weekday {

    fun allDays(): List<SettingItem> = SettingItem.values().toList()
}
