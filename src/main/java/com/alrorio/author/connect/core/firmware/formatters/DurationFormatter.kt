/*
 * Turns a Kotlin Duration into text that is resolved later against a Context. format cuts the
 * duration down to a whole count of the chosen unit. The returned LocalizedDuration holds that
 * number as a string and appends the unit's short localized label when asked for its string.
 */
package com.alrorio.author.connect.core.firmware.formatters

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible
import kotlin.time.Duration

class DurationFormatter {

    /**
     * The inWhole properties drop the fraction, so 90 seconds formatted in MINUTES gives "1".
     */
    fun format(value: Duration, unit: Unit): StringConvertible = LocalizedDuration("${when (unit) {
        Unit.MINUTES -> value.inWholeMinutes
        Unit.SECONDS -> value.inWholeSeconds
        Unit.MILLISECONDS -> value.inWholeMilliseconds
    }}", unit)

    enum class Unit {
        MINUTES, SECONDS, MILLISECONDS
    }

    private data class LocalizedDuration(val duration: String, val unit: Unit) : StringConvertible {

        /**
         * With a null context every unit maps to an empty label, so the text is the number
         * followed by a trailing space.
         */
        private fun unitDisplayName(unit: Unit, context: Context?): String = when (unit) {
            Unit.MINUTES -> context?.getString(R.string.minutes_short)
            Unit.SECONDS -> context?.getString(R.string.seconds_short)
            Unit.MILLISECONDS -> context?.getString(R.string.milliseconds_short)
        } ?: ""

        override fun getString(context: Context?): String {
            val display = unitDisplayName(unit, context)
            return "$duration $display"
        }
    }

}
