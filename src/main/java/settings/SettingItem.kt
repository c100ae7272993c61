/*
 * Each weekday constant carries the string resource of its short label. The declaration order,
 * Monday to Sunday, is the order that ordinal and values() follow.
 */
package settings

import androidx.annotation.StringRes
import com.alrorio.author.connect.R

/**
 * Day of the week of a daily autostart clock (DailyClock.days); the JSON and Parcel forms use the
 * constant names.
 */
enum class SettingItem(@StringRes val weekdayValue: Int) {
    MONDAY(R.string.weekday_monday_short),
    TUESDAY(R.string.weekday_tuesday_short),
    WEDNESDAY(R.string.weekday_wednesday_short),
    THURSDAY(R.string.weekday_thursday_short),
    FRIDAY(R.string.weekday_friday_short),
    SATURDAY(R.string.weekday_saturday_short),
    SUNDAY(R.string.weekday_sunday_short)
}
