/*
 * Quick date-range presets for the event filter, each giving a string-resource label and a start
 * and end Date. The dates are recomputed from the current clock on every property read. As a
 * result, startDate and endDate read on either side of midnight can belong to different days.
 */
package app.events.filter

import android.text.format.DateUtils

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

import java.util.Date

enum class DateRange {

    TODAY,
    YESTERDAY,
    LAST_WEEK,
    LAST_MONTH;

    val startDate: Date
        get() = when(this) {
            TODAY -> DateTimeUtils.beginOfDate(Date())
            // Steps back a fixed 86,400,000 ms from now, then truncates the result to the start of
            // that day.
            YESTERDAY -> DateTimeUtils.beginOfDate(Date(Date().time - DateUtils.DAY_IN_MILLIS))
            LAST_WEEK -> DateTimeUtils.startOfWeek(Date())
            LAST_MONTH -> DateTimeUtils.startOfMonth(Date())
        }

    val label: OptionalText
        get() = when(this) {
            TODAY -> OptionalText.StringId(R.string.common_today)
            YESTERDAY -> OptionalText.StringId(R.string.common_yesterday)
            LAST_WEEK -> OptionalText.StringId(R.string.common_week)
            LAST_MONTH -> OptionalText.StringId(R.string.common_month)
        }

    val endDate: Date
        get() = when(this) {
            TODAY -> DateTimeUtils.endOfDate(Date())
            YESTERDAY -> DateTimeUtils.endOfDate(Date(Date().time - DateUtils.DAY_IN_MILLIS))
            // LAST_WEEK and LAST_MONTH both end at the end of today. Their range therefore runs
            // from the start of the week or month through today.
            LAST_WEEK -> DateTimeUtils.endOfDate(Date())
            LAST_MONTH -> DateTimeUtils.endOfDate(Date())
        }
}
