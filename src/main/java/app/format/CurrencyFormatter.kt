/*
 * Formats money as a short string for the default locale: two decimals under 100, whole units up
 * to 9999, and a fixed capped label above that.
 */
package app.format

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.abs

class CurrencyFormatter {

    private fun createFormat(currency: Currency?): NumberFormat {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())

        if (currency != null) {
            format.currency = currency
        }

        // The caller later overrides this fraction limit for each range.
        format.maximumFractionDigits = 1
        format.maximumIntegerDigits = 4
        // DOWN truncates toward zero, so 12.349 shows as 12.34 and never rounds up past a range
        // limit.
        format.roundingMode = RoundingMode.DOWN
        return format
    }

    fun format(value: Double, currency: Currency?): String {
        val format = createFormat(currency)
        // The integer part, with its sign dropped, picks the range. For example, -99.9 becomes 99
        // and gets two decimals, while 100.5 becomes 100 and shows no decimals.
        return when (abs(value.toInt())) {
            in 0..99 -> {
                format.maximumFractionDigits = 2
                format.format(value)
            }
            in 100..9999 -> {
                format.maximumFractionDigits = 0
                format.format(value)
            }
            else -> {
                // Values of 10000 or more, in either sign, show a capped label with the currency
                // symbol.
                if (value < 0) {
                    "-9 999+${format.currency?.getSymbol(Locale.getDefault())}"
                } else {
                    "9 999+${format.currency?.getSymbol(Locale.getDefault())}"
                }
            }
        }
    }

    private companion object
}
