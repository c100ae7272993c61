/*
 * Turns a count into a short label. Up to 99999 it is printed in full, up to 999999 it is shown in
 * thousands, and above that it is capped.
 */
package app.format

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class NumberAbbreviator(private val locale: Locale = Locale.getDefault()) {
    private fun createFormat(): NumberFormat {
        val format = NumberFormat.getNumberInstance(locale)
        format.maximumFractionDigits = 1
        format.maximumIntegerDigits = 6
        format.minimumIntegerDigits = 1
        format.roundingMode = RoundingMode.DOWN
        return format
    }

    fun abbreviate(value: Int): String? {
        // In the thousands range one decimal is kept, truncated: 123456 gives "123.4 k".
        return when (value) {
            in 0..99999 -> createFormat().format(value)
            in 100000..999999 -> "${createFormat().format(value.toDouble() / 1000)} k"
            else -> if (value >= 1000000) {
                "999+ k"
            } else {
                // Negative values have no label.
                null
            }
        }
    }

    companion object
}
